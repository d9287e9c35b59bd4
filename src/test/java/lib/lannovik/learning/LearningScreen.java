/*
 * Test helper that drives the app's learning screen under Robolectric. startAt puts shared
 * settings in a known state: tutorial seen, edited list reset, the chosen categories, the current
 * item, and repeat off. openAt then calls AppManager.showLockScreen and builds MainActivity2 from
 * the intent the application recorded. Robolectric's main looper does not run posted work by
 * itself, so open, click and idle run it by hand. await and awaitFrames poll a condition for up to
 * five seconds while results from background threads arrive. These settings live in shared
 * singletons, so they must be set before the activity is built.
 */
package lib.lannovik.learning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import lib.lannovik.AppManager;
import lib.lannovik.MainActivity2;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.repeat.RepeatManager;

/**
 * Opens the learning screen the way the app does (AppManager.showLockScreen) on a chosen item of
 * the sample database, and waits for the work the screen does off the main thread.
 */
final class LearningScreen {

    private LearningScreen() {
    }

    /** Selects the categories, makes the item with this item id the current one, opens MainActivity2. */
    static MainActivity2 openAt(int itemId, Integer... categoryIds) {
        // The settings go first so that the activity built below starts on the chosen item and
        // categories.
        startAt(itemId, categoryIds);
        Application app = RuntimeEnvironment.getApplication();
        AppManager.showLockScreen(app);
        // The intent that showLockScreen recorded is consumed here, so a later
        // getNextStartedActivity call sees only activities started after this one.
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** Selects the categories and makes the item with this item id the current one, nothing marked. */
    static void startAt(int itemId, Integer... categoryIds) {
        UserSettings.INSTANCE.updateSawTutorial(true);
        EditedDataManager.INSTANCE.resetEditedList();
        // The varargs ids are copied into a fresh list, so a call with no category ids stores an
        // empty selection.
        UserSettings.INSTANCE.updateCategoryIds(new ArrayList<>(Arrays.asList(categoryIds)));
        CategoryNavigator.setCurrentItem(CategoryNavigator.getItem(itemId));
        // Repeat is reset to off on every call, so a test that wants it turns it on after this
        // (RepeatModeTest does so after openAt).
        RepeatManager.getInstance().setRepeatOn(false);
    }

    /** Creates MainActivity2 from the intent that started it. */
    static MainActivity2 open(Intent intent) {
        // setup takes the activity through create, start and resume to visible; the idle that
        // follows runs what those steps posted to the main looper.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task that is already due on the paused main looper without moving its clock,
        // so delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because background threads finish in real time; the 20
        // ms sleep between rounds gives them room to post.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline counts a result posted during the final sleep; false
        // means the condition never held within five seconds.
        return condition.getAsBoolean();
    }

    /** As await, with the main looper's clock moving on, so frames and posted results run. */
    static boolean awaitFrames(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            // Each round moves the looper clock on by 50 ms, so delayed posts and animation frames
            // become due, which plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static void click(MainActivity2 activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(MainActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(MainActivity2 activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
