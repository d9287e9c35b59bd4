/*
 * Robolectric tests of the learning screen in quiz mode. Each test opens MainActivity2 on sample
 * items with openAt, picks quiz in the mode dialog with chooseMode, and answers by tapping option
 * or piece buttons found by their text. awaitFrames then waits for the right or wrong result
 * container that the screen posts back to the main looper. Quiz mode, choice mode, difficulty and
 * the combo are kept in shared singletons. @Before therefore clears the combo, and @After restores
 * study mode and the normal settings and saves them, so no test depends on the order the tests run
 * in.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.awaitFrames;
import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.shown;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.EditedDataManager;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.editedlist.EditedListActivity;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.quiz.QuizLogger;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

/**
 * The learning screen in quiz mode (chosen in DialogModeChange): the 4-option quiz and its reverse,
 * the spelling and ordering quizzes, the result sheet, the combo, the wrong-answer list and the
 * difficulty button; home's learn counts after study and quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizModeTest {

    /**
     * The edited-list level that wrong answers are expected in; it is checked with isExistItem and
     * against the "edit_level" extra of the intent the wrong-list button starts.
     */
    private static final int WRONG_ANSWERS = 6;

    /**
     * Option text views of the 4-option quiz; answer scans them for the text of the option to tap.
     */
    private static final int[] OPTIONS = {
            R.id.text_example1_4x1, R.id.text_example2_4x1, R.id.text_example3_4x1, R.id.text_example4_4x1};
    /**
     * The matching options of the switched layout, which shows a meaning and offers words, and
     * replaces the 4x1 layout after the switch button.
     */
    private static final int[] SWITCH_OPTIONS = {
            R.id.text_example1_4x1_switch, R.id.text_example2_4x1_switch,
            R.id.text_example3_4x1_switch, R.id.text_example4_4x1_switch};

    @Before
    public void startWithoutCombo() {
        // The combo count is global, so without this reset a right answer left from an earlier
        // test would break the "1" combo asserts.
        UserSettings.INSTANCE.resetCombo();
    }

    @After
    public void studyModeAgain() {
        // Quiz mode is kept across openings of the screen, so it must be set back to study or
        // later tests would open straight on a quiz.
        SettingDataManager.INSTANCE.setStudyMode("study");
        QuizLogger.INSTANCE.setChoiceMode(QuizLogger.ChoiceMode.NORMAL);
        QuizLogger.INSTANCE.setDifficulty(QuizLogger.QuizDifficulty.NORMAL);
        // save writes the reset choice mode and difficulty to storage; otherwise the SWITCH or
        // EASY values stored by other tests would come back.
        QuizLogger.QuizSettings.INSTANCE.save();
    }

    @Test
    public void theQuizAsksAWordsMeaningAndShowsRightAndWrongAnswersWithTheCombo() throws Exception {
        // gehen (5) and das Buch (6) are the first words of category 100.
        MainActivity2 activity = openAt(5, 100);
        chooseMode(activity, R.id.layout_quiz);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof QuizFragment);
        assertTrue(shown(activity, R.id.layout_quiz_type_4x1));
        assertTrue(shown(activity, R.id.layout_button_switch));
        assertEquals("gehen", text(activity, R.id.text_main_word_4x1));

        // The meaning of gehen; with the combo reset before each test, this right answer makes the
        // combo 1.
        answer(activity, OPTIONS, "идти, ходить");
        // The result sheet appears only after frames run, so the check waits with awaitFrames
        // instead of asserting at once.
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_right)));
        assertFalse(shown(activity, R.id.container_wrong));
        assertEquals("gehen", text(activity, R.id.text_main_content_right));
        assertEquals("идти, ходить", text(activity, R.id.text_main_mean3));
        assertEquals("1", text(activity, R.id.text_combo_right));
        assertTrue(shown(activity, R.id.button_simple_learned));

        // In category 100 the word after gehen is das Buch, so the next question must show it.
        click(activity, R.id.button_next3);
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word_4x1).equals("das Buch")));

        // вода is among das Buch's options but is not its meaning, so this answer is wrong: it is
        // shown struck through and the combo drops to 0.
        answer(activity, OPTIONS, "вода");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_wrong)));
        TextView wrong = activity.findViewById(R.id.text_main_content_wrong);
        assertEquals("вода", wrong.getText().toString());
        assertTrue((wrong.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("0", text(activity, R.id.text_combo_wrong));
        // The stored combo is reset as well as its label, so the next right answer starts a new
        // series.
        assertEquals("0", UserSettings.INSTANCE.getComboCount());

        // The answer button shows the right answer with the item's details.
        click(activity, R.id.button_answer3);
        assertTrue(awaitFrames(() -> shown(activity, R.id.layout_detail_content3)));
        assertEquals("das Buch", text(activity, R.id.text_main_content_right));
        assertEquals("книга", text(activity, R.id.text_main_mean3));

        // The button starts EditedListActivity; wrongAnswers reads that intent, so it must run
        // before any other activity is started.
        click(activity, R.id.button_wronglist);
        // Only das Buch is listed, because gehen was answered right.
        assertEquals(List.of("das Buch / книга"), wrongAnswers());
    }

    @Test
    public void theQuizOpensOnItsQuestionWithNoChooserOverIt() {
        MainActivity2 activity = openAt(5, 100);
        chooseMode(activity, R.id.layout_quiz);
        assertEquals("gehen", text(activity, R.id.text_main_word_4x1));
        // The latest dialog is the mode chooser that chooseMode closed with OK, unless the quiz
        // opened one of its own; either way, nothing may be showing over the question.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Quiz mode is kept: the screen opens on the quiz again.
        MainActivity2 again = openAt(6, 100);
        assertEquals("das Buch", text(again, R.id.text_main_word_4x1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAnswerOfAPictureWordShowsTheOtherOptions() throws Exception {
        // der Apfel (3) is a picture word of category 50.
        MainActivity2 activity = openAt(3, 50);
        chooseMode(activity, R.id.layout_quiz);
        assertEquals("der Apfel", text(activity, R.id.text_main_word_4x1));
        // At most one of the first two options is яблоко, the right meaning, so the other one is a
        // wrong answer: if option 1 shows яблоко, option 2 is tapped.
        String wrong = text(activity, OPTIONS[0]).equals("яблоко") ? text(activity, OPTIONS[1]) : text(activity, OPTIONS[0]);
        answer(activity, OPTIONS, wrong);
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_wrong)));

        click(activity, R.id.button_answer3);
        assertTrue(awaitFrames(() -> shown(activity, R.id.layout_detail_content3)));
        assertTrue(shown(activity, R.id.container_detail_word_image));
        assertTrue(shown(activity, R.id.layout_others));
        // The three other picture words of category 50 are compared as a set, so the slot each one
        // lands in does not matter.
        assertEquals(Set.of("Hund", "Katze", "Haus"), Set.of(text(activity, R.id.text_word_other1),
                text(activity, R.id.text_word_other2), text(activity, R.id.text_word_other3)));
    }

    @Test
    public void theSwitchButtonAsksTheWordOfAMeaningAndItsChoiceIsStored() throws Exception {
        MainActivity2 activity = openAt(5, 100);
        chooseMode(activity, R.id.layout_quiz);

        // After the switch the question shows the meaning and the options show words, so the
        // answers below are German words.
        click(activity, R.id.button_switch);
        assertTrue(awaitFrames(() -> shown(activity, R.id.layout_quiz_type_4x1_switch)));
        assertFalse(shown(activity, R.id.layout_quiz_type_4x1));
        assertEquals("идти, ходить", text(activity, R.id.text_main_word_4x1_switch));

        answer(activity, SWITCH_OPTIONS, "gehen");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_right)));
        assertEquals("1", text(activity, R.id.text_combo_right));

        click(activity, R.id.button_next3);
        // The next item is das Buch, so the switched question shows its meaning, книга.
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word_4x1_switch).equals("книга")));
        answer(activity, SWITCH_OPTIONS, "Wasser");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_wrong)));
        assertEquals("Wasser", text(activity, R.id.text_main_content_wrong));
        assertEquals("0", text(activity, R.id.text_combo_wrong));

        // 6 is das Buch's item id; its wrong answer put it on the wrong list.
        assertTrue(EditedDataManager.INSTANCE.isExistItem(WRONG_ANSWERS, 6));

        // Leaving the quiz (study mode again) stores the choice.
        chooseMode(activity, R.id.layout_study);
        // SWITCH was chosen with the switch button; @After stores NORMAL again for the other
        // tests.
        assertEquals(QuizLogger.ChoiceMode.SWITCH, UserSettings.INSTANCE.getQuizSwitchMode());
    }

    @Test
    public void theOrderingQuizzesPutATalksAndAPatternsWordsInOrder() throws Exception {
        // Category 2000: the talks 13-16, then the patterns 17-20.
        MainActivity2 talks = openAt(14, 2000);
        chooseMode(talks, R.id.layout_quiz);
        // Talk items use the ordering layout; the difficulty button is shown and the switch button
        // is hidden, the opposite of the word quiz.
        assertTrue(shown(talks, R.id.layout_quiz_type_ordering_talk));
        assertTrue(shown(talks, R.id.layout_button_difficulty));
        assertFalse(shown(talks, R.id.layout_button_switch));
        assertEquals("Как у тебя дела?", text(talks, R.id.text_question_ordering_talk));

        // Each tapped piece is added to the answer line, and the line shows the pieces joined by
        // spaces.
        tap(talks, R.id.layout_pieces_ordering_talk, "Wie", "geht", "es", "dir?");
        assertEquals("Wie geht es dir?", text(talks, R.id.text_user_answer_ordering_talk));
        click(talks, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(talks, R.id.container_right)));
        assertEquals("Wie geht es dir?", text(talks, R.id.text_main_content_right));
        assertEquals("1", text(talks, R.id.text_combo_right));

        click(talks, R.id.button_next3);
        assertTrue(awaitFrames(() -> text(talks, R.id.text_question_ordering_talk).equals("Большое спасибо!")));
        // The two pieces go in the wrong order ("schön! Danke" for "Danke schön!"), so the answer
        // is wrong, and talk 15 goes to the wrong list.
        tap(talks, R.id.layout_pieces_ordering_talk, "schön!", "Danke");
        click(talks, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(talks, R.id.container_wrong)));
        assertEquals("schön! Danke", text(talks, R.id.text_main_content_wrong));
        assertTrue(EditedDataManager.INSTANCE.isExistItem(WRONG_ANSWERS, 15));

        // Quiz mode is kept: the screen opens on the quiz.
        MainActivity2 patterns = openAt(17, 2000);
        assertTrue(shown(patterns, R.id.layout_quiz_type_ordering_pattern));
        assertEquals("Я хотел бы кофе.", text(patterns, R.id.text_question_ordering_pattern));
        // A piece taken back with the delete button can be put elsewhere.
        tap(patterns, R.id.layout_pieces_ordering_pattern, "Ich", "einen");
        click(patterns, R.id.button_delete_ordering_pattern);
        tap(patterns, R.id.layout_pieces_ordering_pattern, "möchte", "einen", "Kaffee.");
        click(patterns, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(patterns, R.id.container_right)));
        assertEquals("Ich möchte einen Kaffee.", text(patterns, R.id.text_main_content_right));

        click(patterns, R.id.button_next3);
        assertTrue(awaitFrames(() -> text(patterns, R.id.text_question_ordering_pattern).equals("Ты можешь мне помочь?")));
        // "du" and "Kannst" are swapped, so pattern 18 is answered wrong and lands on the wrong
        // list.
        tap(patterns, R.id.layout_pieces_ordering_pattern, "du", "Kannst", "mir", "helfen?");
        click(patterns, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(patterns, R.id.container_wrong)));
        assertEquals("0", text(patterns, R.id.text_combo_wrong));
        assertTrue(EditedDataManager.INSTANCE.isExistItem(WRONG_ANSWERS, 18));
    }

    @Test
    public void theSpellingQuizBuildsAWordLetterByLetter() throws Exception {
        MainActivity2 activity = openAt(5, 100);
        chooseMode(activity, R.id.layout_quiz);
        // The button is hidden in the word quiz, but performClick still runs its handler.
        assertFalse(shown(activity, R.id.layout_button_difficulty));

        // The difficulty button asks the word on screen again as the spelling quiz (the choice
        // quizzes keep the button hidden; it is tapped as its handler is).
        click(activity, R.id.button_difficulty);
        assertTrue(shown(activity, R.id.layout_quiz_type_spelling));
        assertTrue(shown(activity, R.id.layout_button_difficulty));
        assertEquals("идти, ходить", text(activity, R.id.text_question_spelling));
        // g, e, h, n, then delete takes back the n; e and n follow, so the line reads g-e-h-e-n,
        // "gehen".
        tap(activity, R.id.layout_example_rows_spelling, "g", "e", "h", "n");
        click(activity, R.id.button_delete_spelling);
        tap(activity, R.id.layout_example_rows_spelling, "e", "n");
        assertEquals("gehen", text(activity, R.id.text_user_answer_spelling));
        click(activity, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_right)));
        assertEquals("1", text(activity, R.id.text_combo_right));

        click(activity, R.id.button_next3);
        // After next the screen is back on the 4-option quiz, so the spelling quiz applies only to
        // the item it was asked for.
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word_4x1).equals("das Buch")));
        click(activity, R.id.button_difficulty);
        assertEquals("книга", text(activity, R.id.text_question_spelling));
        // A wrong letter makes a wrong word.
        tap(activity, R.id.layout_example_rows_spelling, "B", "c", "u", "h");
        click(activity, R.id.button_submit);
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_wrong)));
        assertEquals("Bcuh", text(activity, R.id.text_main_content_wrong));
        assertTrue(EditedDataManager.INSTANCE.isExistItem(WRONG_ANSWERS, 6));
    }

    @Test
    public void theDifficultyButtonMovesOnAndItsChoiceIsStored() throws Exception {
        MainActivity2 activity = openAt(13, 2000);
        chooseMode(activity, R.id.layout_quiz);
        ImageView easy = activity.findViewById(R.id.icon_difficulty_easy);
        ImageView normal = activity.findViewById(R.id.icon_difficulty_normal);
        ImageView hard = activity.findViewById(R.id.icon_difficulty_hard);
        // The icon of the chosen difficulty has a color filter and the others have none; the quiz
        // starts on normal.
        assertTrue(normal.getColorFilter() != null && easy.getColorFilter() == null);
        // A piece is placed first so that the reset of the answer line after the difficulty change
        // can be seen.
        tap(activity, R.id.layout_pieces_ordering_talk, "Guten");

        // Each tap moves the difficulty on one step: normal to hard here, then hard to easy.
        click(activity, R.id.button_difficulty);
        assertTrue(hard.getColorFilter() != null && normal.getColorFilter() == null);
        // The item is asked again.
        assertEquals("", text(activity, R.id.text_user_answer_ordering_talk));
        click(activity, R.id.button_difficulty);
        assertTrue(easy.getColorFilter() != null && hard.getColorFilter() == null);

        chooseMode(activity, R.id.layout_study);
        // Two taps from normal end on EASY, which is what was stored when the quiz was left.
        assertEquals(QuizLogger.QuizDifficulty.EASY, UserSettings.INSTANCE.getQuizDifficulty());
    }

    @Test
    public void homeShowsTheItemsGoneOnFromTheBestSeriesAndTheMarksWhenItShowsAgain() throws Exception {
        // Nothing studied or marked yet (the other tests answer at most one right in a row);
        // picture words 2 to 4 of category 50, then gehen, das Buch and groß.
        UserSettings.INSTANCE.resetProgressInfo();
        LearningScreen.startAt(2, 50, 100);
        ActivityController<SettingActivity2> home = HomeScreen.open();
        // The counts are total, today, unknown, uncertain and learned, and all are zero after the
        // reset.
        assertEquals(List.of("0", "0", "0", "0", "0"), learnCounts(home.get()));

        home.get().findViewById(R.id.btn_lockscreen).performClick();
        MainActivity2 activity = LearningScreen.open(HomeScreen.nextStarted());
        // Home is paused and stopped as it would be under the learning screen; the restart below
        // makes it show fresh counts.
        home.pause().stop();
        // Item 2 is marked unknown and item 3 learned, item 4 is passed over, and the quiz then
        // opens on gehen.
        click(activity, R.id.button_unknown);
        click(activity, R.id.button_next);
        click(activity, R.id.button_learned);
        click(activity, R.id.button_next);
        click(activity, R.id.button_next);
        chooseMode(activity, R.id.layout_quiz);
        answer(activity, OPTIONS, "идти, ходить");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_right)));
        click(activity, R.id.button_next3);
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word_4x1).equals("das Buch")));
        // Four items have been shown today: items 2, 3 and 4 in study and gehen in the quiz.
        assertEquals("4", text(activity, R.id.text_bubble_today_count));
        // A wrong answer asks the item again; it ends the series, so the best stays 2 below.
        answer(activity, OPTIONS, "вода");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_wrong)));
        // Retry asks das Buch again; the right answer after it restarts the series at 1, and groß
        // makes it 2.
        click(activity, R.id.button_retry3);
        assertTrue(awaitFrames(() -> !shown(activity, R.id.container_wrong)));
        answer(activity, OPTIONS, "книга");
        assertTrue(awaitFrames(() -> shown(activity, R.id.container_right)));
        click(activity, R.id.button_next3);
        assertTrue(awaitFrames(() -> text(activity, R.id.text_main_word_4x1).equals("groß")));
        answer(activity, OPTIONS, "большой");
        assertTrue(awaitFrames(() -> text(activity, R.id.text_combo_right).equals("2")));
        click(activity, R.id.button_next3);

        click(activity, R.id.button_setting);
        // The settings button finishes the learning screen, which leads back to home.
        assertTrue(activity.isFinishing());
        home.restart().resume();
        LearningScreen.idle();
        // Six items were shown today (items 2 to 4, gehen, das Buch, groß); one unknown (item 2),
        // none uncertain, one learned (item 3).
        assertEquals(List.of("6", "6", "1", "0", "1"), learnCounts(home.get()));
        assertEquals("2", ((TextView) home.get().findViewById(R.id.text_maxcombo)).getText().toString());

        // Delete history starts the series anew: best 0, then 1 after one right answer (gehen).
        HomeScreen.tap(home.get(), R.id.item_delete_history);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        LearningScreen.idle();
        assertEquals("0", ((TextView) home.get().findViewById(R.id.text_maxcombo)).getText().toString());
        // Quiz mode is still stored, so the screen opens on gehen's quiz without choosing a mode.
        LearningScreen.startAt(5, 100);
        home.get().findViewById(R.id.btn_lockscreen).performClick();
        MainActivity2 again = LearningScreen.open(HomeScreen.nextStarted());
        home.pause().stop();
        answer(again, OPTIONS, "идти, ходить");
        assertTrue(awaitFrames(() -> text(again, R.id.text_combo_right).equals("1")));
        click(again, R.id.button_setting);
        home.restart().resume();
        LearningScreen.idle();
        assertEquals("1", ((TextView) home.get().findViewById(R.id.text_maxcombo)).getText().toString());
    }

    /** Home's panel: total, today, and the items marked unknown, uncertain and learned. */
    private static List<String> learnCounts(SettingActivity2 home) {
        List<String> counts = new ArrayList<>();
        // The order matches the doc comment: total, today, unknown, uncertain, learned.
        for (int id : new int[]{R.id.text_total, R.id.text_today, R.id.text_unknown, R.id.text_confuse, R.id.text_known}) {
            counts.add(((TextView) home.findViewById(id)).getText().toString());
        }
        return counts;
    }

    /** Taps the enabled buttons with these texts, one after another, in a quiz's button rows. */
    private static void tap(MainActivity2 activity, int rowsId, String... texts) {
        for (String text : texts) {
            // The text is the assert message, so a piece that cannot be found, or whose button is
            // disabled, names itself when the test fails.
            assertTrue(text, tapButton(activity.findViewById(rowsId), text));
        }
        // A single idle after all the taps; performClick on its own does not run what the taps
        // posted.
        LearningScreen.idle();
    }

    private static boolean tapButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Nested rows are searched first, depth-first; the search stops at the first match, so
            // of two enabled buttons with the same text only the first is tapped.
            if (child instanceof ViewGroup && tapButton((ViewGroup) child, text)) {
                return true;
            }
            // Disabled buttons are skipped, so a piece already placed is never tapped again; a
            // later tap finds another button with the same text, or the one the delete button
            // enabled.
            if (child instanceof Button && child.isEnabled() && ((Button) child).getText().toString().equals(text)) {
                child.performClick();
                return true;
            }
        }
        return false;
    }

    /** Picks a study mode in DialogModeChange, opened by the action bar's mode button. */
    private static void chooseMode(MainActivity2 activity, int modeRow) {
        click(activity, R.id.button_change_mode);
        // The latest dialog is the one the mode button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(modeRow).performClick();
        // OK applies the chosen row; the idle after it runs the switch to the new mode.
        dialog.findViewById(R.id.button_ok).performClick();
        LearningScreen.idle();
    }

    /** Taps the option with this text, then the submit button. */
    private static void answer(MainActivity2 activity, int[] options, String option) {
        // Every option with this text is tapped; if none matches, nothing is picked and submit is
        // pressed alone.
        for (int id : options) {
            if (text(activity, id).equals(option)) {
                click(activity, id);
            }
        }
        click(activity, R.id.button_submit);
    }

    /** The rows ("word / meaning") of the list the wrong-list button opened. */
    private static List<String> wrongAnswers() {
        // This takes the next started intent, so it must follow the wrong-list click with no other
        // activity started in between.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WRONG_ANSWERS, intent.getIntExtra("edit_level", -1));
        EditedListActivity list = Robolectric.buildActivity(EditedListActivity.class, intent).setup().get();
        RecyclerView view = list.findViewById(R.id.list);
        // RecyclerView binds rows only after measure and layout; the 1080 by 4000 frame leaves
        // room for every row, so findViewHolderForAdapterPosition finds a holder for each
        // position.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            View row = view.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.text_word)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.text_mean)).getText());
        }
        return rows;
    }
}
