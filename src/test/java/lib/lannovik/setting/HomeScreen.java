/*
 * Shared Robolectric helpers for the settings tests. open boots the app through its splash
 * activity into the home screen, after writing known values into the stored preferences. The other
 * helpers tap rows, read a row's title, summary and checkbox, and pick a choice in a list dialog.
 * Every interaction idles the main looper afterwards, so click handlers, dialogs and posted work
 * have run before a test reads any state. nextStarted takes started activities off Robolectric's
 * queue one intent at a time, so callers must consume them in launch order.
 */
package lib.lannovik.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.UserSession;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.repeat.RepeatManager;
import net.lannovik.deru.SplashActivity;

/** The home screen as the app opens it once the guide was seen, and its rows as a user taps them. */
public final class HomeScreen {

    /**
     * Writes every setting the tests change back to a fixed value and marks the detail as opened.
     * It then lets SplashActivity start the home screen and builds that screen from the queued
     * intent. The controller is returned so that tests can recreate the activity.
     */
    public static ActivityController<SettingActivity2> open() {
        // The user store's objects outlive Robolectric's application of a test: each test starts
        // from the store's defaults.
        SettingDataManager settings = SettingDataManager.INSTANCE;
        UserSession config = AppManager.getConfig();
        settings.setThemeType("theme2");
        settings.setDisplayOrder("planned");
        settings.setUserMarks(true);
        settings.setOkButtonNext(true);
        settings.setButtonSwap(false);
        // Font sizes are reset to the defaults in the app config rather than to fixed numbers, so
        // the font tests start from whatever those defaults are.
        settings.setVocbWord(config.getDefaultVocbFontWord());
        settings.setVocbPronunce(config.getDefaultVocbFontPronunce());
        settings.setPhraseSentence(config.getDefaultPhraseFontSentence());
        settings.setPhraseDetail(config.getDefaultPhraseFontDetail());
        RepeatManager.getInstance().setRepeatOn(false);
        UserSettings.INSTANCE.updateOpenedDetail(true);
        // The splash must start the home screen directly; the class name assertion below fails if
        // it starts anything else.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = nextStarted();
        assertEquals(SettingActivity2.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity2.class, home).setup();
    }

    public static Intent nextStarted() {
        // Returns null once no further activity was started, and some tests assert exactly that.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void tap(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // The idle after the click makes sure a dialog or a started activity already exists before
        // the caller looks for it.
        idle();
    }

    public static String title(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.text_item_setting_title);
    }

    public static String summary(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.text_item_setting_summary);
    }

    public static boolean checked(Activity activity, int rowId) {
        return ((CheckBox) activity.findViewById(rowId).findViewById(R.id.check_item_setting_toggle)).isChecked();
    }

    /** In the dialog shown last, picks the choice at the position of the list with the given id and taps Done. */
    public static void choose(int listId, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        // Scrolling and idling first let the RecyclerView lay out a holder at that position.
        // Without this, findViewHolderForAdapterPosition can return null for a row that is off
        // screen.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Done is tapped only after the click on the item has been processed. Each step idles so
        // that the choice is applied before the dialog closes.
        dialog.findViewById(R.id.button_done).performClick();
        idle();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper. Under Robolectric's paused looper they
        // would otherwise stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        // The TextView is looked up inside the given row, so the same title and summary ids can
        // repeat across rows.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
