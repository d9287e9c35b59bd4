/*
 * Robolectric tests that open the learning screen as the app does and drive it through clicks.
 * open() seeds the user settings and the current item, starts the splash, then gets the intent
 * from AppManager.showLockScreen and builds MainActivity2 from it. Each test then clicks a button
 * and drains the main looper so posted work and dialogs run. It then checks the screen or the
 * stored settings.
 */
package lib.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.popup.DialogModeChange;
import net.lannovik.deru.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /** The app starts at SplashActivity; the learning screen opens through AppManager.showLockScreen. */
    private MainActivity2 open(int itemId) {
        // Marks the tutorial as seen and picks categories 50, 100 and 2000 before anything starts,
        // so the screens read these settings.
        UserSettings.INSTANCE.updateSawTutorial(true);
        UserSettings.INSTANCE.updateCategoryIds(new ArrayList<>(Arrays.asList(50, 100, 2000)));
        // itemId chooses the item the screen opens on; every test passes 1.
        CategoryNavigator.setCurrentItem(CategoryNavigator.getItem(itemId));
        Robolectric.buildActivity(SplashActivity.class).setup();

        Application app = RuntimeEnvironment.getApplication();
        AppManager.showLockScreen(app);
        // Takes the intent that showLockScreen started and checks that it targets MainActivity2
        // before the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        // Runs the work posted during setup, so the first item is shown before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theChosenStudyModeIsStoredAndTheScreenShowsItsFragmentAgain() {
        MainActivity2 activity = open(1);

        activity.findViewById(R.id.button_change_mode).performClick();
        // Idling lets the click's posted work open the dialog, which ShadowDialog then reports as
        // the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogModeChange);
        // Chooses the quiz layout in the dialog, then confirms with its OK button.
        dialog.findViewById(R.id.layout_quiz).performClick();
        dialog.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("quiz", SettingDataManager.INSTANCE.getStudyMode());
        assertSame(activity.mQuizFragment, activity.getSupportFragmentManager().findFragmentById(R.id.container_main));
        // Besides the stored mode, the quiz fragment must be the one in container_main. Its word
        // view must still show the word of item 1, the item open() made current.
        assertEquals("der Hund", ((TextView) activity.findViewById(R.id.text_main_word_4x1)).getText().toString());
        // Puts the stored mode back to study, so tests that run after this one don't start in quiz
        // mode.
        SettingDataManager.INSTANCE.setStudyMode("study");
    }

    @Test
    public void theSettingButtonClosesTheLearningScreen() {
        MainActivity2 activity = open(1);

        activity.findViewById(R.id.button_setting).performClick();

        // isFinishing is already true right after the click, without idling the looper.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWordListOpensTheChoicesItemsAndATapShowsTheItem() {
        MainActivity2 activity = open(1);

        activity.findViewById(R.id.button_wordlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list_content);
        // Measures the list and lays it out by hand at 1000 by 3000, so rows up to position 5 have
        // view holders to click. Without a layout, the lookup below finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tap on position 5 makes the item with id 6 current. The main word reads "das Buch"
        // and the stored current item id is 6.
        assertEquals("das Buch", ((TextView) activity.findViewById(R.id.text_main_word)).getText().toString());
        assertEquals(6, UserSettings.INSTANCE.queryCategoryItemId());
    }
}
