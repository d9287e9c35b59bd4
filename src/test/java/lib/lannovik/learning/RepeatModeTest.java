/*
 * Robolectric tests of repeat mode on category 2000, whose talks are items 13 to 20. The first
 * test turns repeat on with a stored count of 3 and steps with the next button. The screen should
 * cycle through a set of three items until each is marked learned; then the all-learned dialog
 * leads on to the next set. The second test checks that choosing a category while repeating first
 * asks to turn repeat off. latest checks the class of the newest dialog, so each step fails at the
 * dialog it expected.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.await;
import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.idle;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.repeat.RepeatManager;
import lib.page.core.ver2.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RepeatModeTest {

    @Test
    public void aSetOfThreeCyclesUntilLearnedThenTheNextSetFollows() throws Exception {
        // Category 2000 holds items 13 to 20. The setting dialog's bar offers 5 and tens; 3 is the stored count.
        MainActivity2 activity = openAt(13, 2000);
        // The count is set after openAt, because startAt has just turned repeat off; it must be
        // set before the dialog opens so that the dialog shows 3.
        RepeatManager.getInstance().setRepeatCount(3);

        click(activity, R.id.button_repeat);
        Dialog setting = latest("RepeatSettingDialog");
        setting.findViewById(R.id.check_on_off).performClick();
        assertEquals("3", ((TextView) setting.findViewById(R.id.text_repeat_count)).getText().toString());
        setting.findViewById(R.id.button_confirm).performClick();
        idle();
        assertTrue(RepeatManager.getInstance().getRepeatOn());
        assertEquals("3", text(activity, R.id.button_repeat));
        long due = PrefsHelper.get("repeat_due_time", 0L);
        // The stored due time must be about one day from now; the 60 s margin covers the time the
        // test takes to run.
        assertTrue(Math.abs(due - System.currentTimeMillis() - RepeatManager.dayMillis()) < 60_000);

        // The set is items 13, 14 and 15: two nexts reach 15, and a third wraps back to 13.
        assertEquals("Guten Morgen!", text(activity, R.id.text_main_talk));
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        assertEquals("Danke schön!", text(activity, R.id.text_main_talk));
        click(activity, R.id.button_next);
        assertEquals("Guten Morgen!", text(activity, R.id.text_main_talk));

        // Each item is marked learned before it is passed; once all three are learned, next opens
        // AllLearnedDialog instead of wrapping.
        markLearned(activity);
        click(activity, R.id.button_next);
        assertEquals("Wie geht es dir?", text(activity, R.id.text_main_talk));
        markLearned(activity);
        click(activity, R.id.button_next);
        assertEquals("Danke schön!", text(activity, R.id.text_main_talk));
        markLearned(activity);
        click(activity, R.id.button_next);

        latest("AllLearnedDialog").findViewById(R.id.button_continue).performClick();
        idle();
        // The next set starts at 16 with the same count; three nexts wrap back to 16.
        assertEquals("Entschuldigung!", text(activity, R.id.text_main_talk));
        assertEquals("3", text(activity, R.id.button_repeat));
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        assertEquals("Entschuldigung!", text(activity, R.id.text_main_talk));
    }

    @Test
    public void choosingACategoryWhileRepeatingAsksToTurnRepeatOff() {
        MainActivity2 activity = openAt(13, 2000);
        RepeatManager.getInstance().setRepeatOn(true);
        RepeatManager.getInstance().selectCurrentCategory();

        click(activity, R.id.button_category);
        latest("RepeatOffDialog").findViewById(R.id.button_continue).performClick();
        idle();

        assertFalse(RepeatManager.getInstance().getRepeatOn());
        latest("CategoryDialog").findViewById(R.id.button_ok).performClick();
        idle();
        // The repeat button shows the count while repeat is on ("3" above) and an empty text once
        // it is off.
        assertEquals("", text(activity, R.id.button_repeat));
    }

    /** Taps the learned button once it shows the item's level (it is set through the button's queue). */
    private static void markLearned(MainActivity2 activity) throws InterruptedException {
        View learned = activity.findViewById(R.id.button_learned);
        // The level is set through the button's queue, so the test first waits until it shows the
        // new item as not learned; otherwise the click could land before that update and be
        // undone.
        assertTrue(await(() -> !learned.isSelected()));
        click(activity, R.id.button_learned);
        assertTrue(await(learned::isSelected));
    }

    private static Dialog latest(String kind) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The simple class name of the newest dialog must match, so a different dialog fails here
        // and not at a missing view.
        assertEquals(kind, dialog.getClass().getSimpleName());
        return dialog;
    }
}
