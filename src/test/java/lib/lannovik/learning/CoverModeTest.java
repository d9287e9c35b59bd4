/*
 * Switches the learning screen into cover mode through the mode-change dialog. It then checks that
 * a cover lies over the meaning until a drag slides it away, and that the next card arrives
 * covered again. Positions are compared in window coordinates, so views in different parents can
 * be measured against each other. The test runs in Robolectric's native graphics mode. Because
 * layout and the cover's animation settle over several frames, checks poll with awaitFrames
 * instead of asserting at once. The stored study mode is set back to "study" at the end so later
 * tests start in normal mode, but only when every assertion before that line has passed.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.awaitFrames;
import static lib.lannovik.learning.LearningScreen.idle;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.shown;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.learning.cover.CoverLearningFragment;
import lib.lannovik.popup.DialogModeChange;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverModeTest {

    @Test
    public void coverModeCoversTheMeaningUntilSlidOpenAndTheNextItemComesCovered() throws Exception {
        MainActivity2 activity = openAt(5, 100);

        LearningScreen.click(activity, R.id.button_change_mode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogModeChange);
        // Choosing the cover option alone changes nothing. Only the OK button stores "cover" and
        // swaps the fragment.
        dialog.findViewById(R.id.layout_cover).performClick();
        dialog.findViewById(R.id.button_ok).performClick();
        idle();
        assertEquals("cover", SettingDataManager.INSTANCE.getStudyMode());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof CoverLearningFragment);

        assertEquals("gehen", text(activity, R.id.text_main_word));
        // The cover may still be laying out or moving, so the check is repeated each frame until
        // it holds.
        assertTrue(awaitFrames(() -> covered(activity, R.id.text_main_word, R.id.text_mean_word)));
        assertTrue(shown(activity, R.id.cover_navigator));

        slideCoverDown(activity);
        assertTrue(awaitFrames(() -> !covered(activity, R.id.text_main_word, R.id.text_mean_word)
                && shown(activity, R.id.study_navigator) && shown(activity, R.id.learnlevel_buttons)));

        // The next button is taken from inside the study navigator, because the screen can hold
        // more than one view with that id.
        activity.findViewById(R.id.study_navigator).findViewById(R.id.button_next).performClick();
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word).equals("das Buch")
                && covered(activity, R.id.text_main_word, R.id.text_mean_word)));
        assertEquals("книга", text(activity, R.id.text_mean_word));
        assertTrue(shown(activity, R.id.cover_navigator));
        SettingDataManager.INSTANCE.setStudyMode("study");
    }

    /** The cover lies over the meaning, and the word shows above it. */
    private static boolean covered(MainActivity2 activity, int wordId, int meaningId) {
        View cover = activity.findViewById(R.id.layout_cover);
        // A zero height means the cover has not been laid out yet, so it counts as not covering.
        if (cover.getVisibility() != View.VISIBLE || cover.getHeight() == 0) {
            return false;
        }
        int coverTop = top(cover);
        View word = activity.findViewById(wordId);
        View meaning = activity.findViewById(meaningId);
        return coverTop > top(word) + word.getHeight() / 2 && coverTop <= top(meaning)
                && coverTop + cover.getHeight() >= top(meaning) + meaning.getHeight();
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Index 1 of the location array holds the y coordinate in the window.
        return location[1];
    }

    /** A finger drags the cover down and lets go. */
    private static void slideCoverDown(MainActivity2 activity) {
        View frame = activity.findViewById(R.id.container_learning_content);
        View cover = activity.findViewById(R.id.layout_cover);
        float x = frame.getWidth() / 2f;
        // The finger lands 20 pixels below the cover's top edge.
        float y = cover.getTop() + 20;
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 pixels at 10 ms steps drag the cover 600 pixels down. The finger is then
        // lifted at 110 ms.
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + 600, 0));
        idle();
    }
}
