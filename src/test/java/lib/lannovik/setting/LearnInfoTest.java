/*
 * Checks the home screen's learn-count panel and what its taps start. Three items get levels 1, 1
 * and 3, so the panel must show two unknown, no confused and one known. Tapping a category starts
 * learning only when that category has items. The counts appear after the screen opens, so the
 * test polls for them. Because the edited data and the category type live in singletons shared
 * with other tests, the test resets them at its end.
 */
package lib.lannovik.setting;

import static lib.lannovik.setting.HomeScreen.idle;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.lannovik.AppManager;
import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class LearnInfoTest {

    @Test
    public void showsTheLearnCountsAndStudiesALevelOnTap() throws Exception {
        EditedDataManager data = EditedDataManager.INSTANCE;
        data.resetEditedList();
        data.addLearnLevelItem(1, CategoryNavigator.getItem(9));
        data.addLearnLevelItem(1, CategoryNavigator.getItem(10));
        data.addLearnLevelItem(3, CategoryNavigator.getItem(11));
        // Kept so that the end of the test can check the category type returned to the value
        // active before.
        int categoryType = UserSettings.INSTANCE.getCategoryType();

        SettingActivity2 home = HomeScreen.open().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_learn_count).getVisibility());
        // The counts fill in after setup. The test polls every 20 ms with a looper idle each time
        // and gives up after five seconds, leaving any empty text for the assertions below to
        // report.
        long until = System.currentTimeMillis() + 5000;
        while ((text(home, R.id.text_unknown).isEmpty() || text(home, R.id.text_total).isEmpty())
                && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(UserSettings.INSTANCE.queryStudyTotalCount(), text(home, R.id.text_total));
        // The two level-1 items give unknown 2 and the level-3 item gives known 1. No item was
        // given a confused level, so that count is 0.
        assertEquals("2", text(home, R.id.text_unknown));
        assertEquals("0", text(home, R.id.text_confuse));
        assertEquals("1", text(home, R.id.text_known));

        home.findViewById(R.id.layout_confuse).performClick();
        idle();
        // The confused category has no items, so tapping it starts no activity.
        assertNull(nextStarted());

        home.findViewById(R.id.layout_unknown).performClick();
        idle();
        Intent learning = nextStarted();
        assertEquals(MainActivity2.class.getName(), learning.getComponent().getClassName());
        // Tapping unknown starts the learning screen and stores level 1 as the only edited level.
        assertEquals("1", UserSettings.INSTANCE.getEditedLevels());

        // The user store outlives the test: the next ones start on the selected categories again.
        AppManager.onLearnLevelUnavailable();
        data.resetEditedList();
        // Confirms that the cleanup restored the category type read at the start.
        assertEquals(categoryType, UserSettings.INSTANCE.getCategoryType());
    }

    private static String text(SettingActivity2 home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
