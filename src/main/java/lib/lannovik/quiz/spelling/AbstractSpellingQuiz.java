/*
 * Runs a spelling question in which the word is built by tapping shuffled letter buttons.
 * startQuestion first lets the subclass fill answerWord, meaningText and answerLetters through
 * loadQuestion. It then shows the meaning, empties the answer and lays out countChoices letters as
 * buttons, six per row. Each tap appends the button's letter to the answer view and disables the
 * button, and pickedButtons keeps the tap order so that removeLastLetter and revealHint can undo
 * from the end. revealHint logs with quizFragment, which stays null until bindFragment runs.
 */
package lib.lannovik.quiz.spelling;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.popup.EventLogger;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.util.ViewHelper;

/**
 * Spelling quiz: the meaning is the question and the word is built letter by letter from its
 * shuffled letters. Subclasses bind the views, load the word and meaning (loadQuestion) and say how
 * many letter buttons there are (countChoices).
 */
public abstract class AbstractSpellingQuiz {

    /** Letter buttons in one row. */
    private static final int lettersPerRow = 6;

    protected QuizFragment quizFragment;
    protected TextView questionTextView;
    protected TextView answerTextView;
    protected ImageButton deleteImageButton;
    protected ImageButton hintImageButton;
    protected ScrollView exampleScrollView;
    protected LinearLayout exampleRowsView;

    protected String answerWord = "";
    protected String meaningText = "";
    /**
     * showLetters takes its buttons from the front of this list, and revealHint indexes it by the
     * count of letters already typed, so it must follow the word's letter order.
     */
    protected List<String> answerLetters = new ArrayList<>();

    /** The letter buttons tapped, in order; removeLastLetter gives the last one back. */
    private final List<View> pickedButtons = new ArrayList<>();
    /**
     * The buttons now on screen, rebuilt by every showLetters call; revealHint searches them for
     * an enabled button that carries the next letter.
     */
    private final List<Button> letterButtons = new ArrayList<>();

    public void bindFragment(Fragment fragment) {
        // The cast throws ClassCastException when the fragment is not a QuizFragment.
        quizFragment = (QuizFragment) fragment;
    }

    public void startQuestion(CategoryItem2 currentItem) {
        loadQuestion(currentItem);
        questionTextView.setText(meaningText);
        answerTextView.setText("");
        // Cleared before the old buttons are dropped, so removeLastLetter cannot re-enable a
        // button from the previous question.
        pickedButtons.clear();
        showLetters(countChoices());
    }

    protected abstract void loadQuestion(CategoryItem2 item);

    protected abstract int countChoices();

    /** The word's letters, one string each (a letter outside the BMP stays whole). */
    protected List<String> splitLetters(String word) {
        List<String> letters = new ArrayList<>();
        int i = 0;
        while (i < word.length()) {
            // offsetByCodePoints steps over a surrogate pair as one code point, so a character
            // outside the BMP comes out as a single two-char string, not as two halves.
            int end = word.offsetByCodePoints(i, 1);
            letters.add(word.substring(i, end));
            i = end;
        }
        return letters;
    }

    public String getCorrectAnswer() {
        return answerWord;
    }

    /** The first count letters of the word, shuffled, as buttons in rows. */
    private void showLetters(int count) {
        exampleRowsView.removeAllViews();
        letterButtons.clear();
        // A count above the word's length uses the whole word, while a smaller count keeps only
        // the first letters; for example, count 4 on "apple" gives buttons a, p, p and l,
        // shuffled.
        List<String> letters = new ArrayList<>(answerLetters.subList(0, Math.min(count, answerLetters.size())));
        Collections.shuffle(letters);
        LinearLayout row = null;
        for (int i = 0; i < letters.size(); i++) {
            // Every sixth letter opens a new row; with 8 letters, indices 0 and 6 open rows,
            // giving rows of 6 and 2 buttons.
            if (i % lettersPerRow == 0) {
                row = new LinearLayout(exampleRowsView.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                exampleRowsView.addView(row);
            }
            Button button = new Button(exampleRowsView.getContext());
            button.setAllCaps(false);
            button.setText(letters.get(i));
            button.setTextColor(ThemeUtils.getDefaultTextColorList());
            button.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewHelper.dipToPx(44), ViewHelper.dipToPx(44));
            params.setMargins(ViewHelper.dipToPx(3), ViewHelper.dipToPx(3), ViewHelper.dipToPx(3), ViewHelper.dipToPx(3));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickLetter(view);
                }
            });
            row.addView(button, params);
            letterButtons.add(button);
        }
        // Scrolls back to the top so that the first row of a new question is visible.
        exampleScrollView.scrollTo(0, 0);
    }

    private void pickLetter(View button) {
        answerTextView.append(((Button) button).getText());
        button.setEnabled(false);
        pickedButtons.add(button);
    }

    protected void removeLastLetter() {
        if (pickedButtons.isEmpty()) {
            return;
        }
        // The button's own text length is cut from the end of the answer, so a letter stored as
        // two chars is removed whole.
        View button = pickedButtons.remove(pickedButtons.size() - 1);
        button.setEnabled(true);
        CharSequence answer = answerTextView.getText();
        answerTextView.setText(answer.subSequence(0, answer.length() - ((Button) button).getText().length()));
    }

    /**
     * Gives the next right letter: letters after the first wrong one are taken back, then the
     * button of the next letter of the word is tapped.
     */
    protected void revealHint(View view) {
        EventLogger.INSTANCE.logHintUsed(quizFragment);
        // Letters are removed from the end until the typed text is a prefix of the word; for
        // example, with the word "cat" and "cta" typed, "a" and then "t" go back, leaving "c".
        while (!answerWord.startsWith(answerTextView.getText().toString())) {
            removeLastLetter();
        }
        // Counting the letters of the typed prefix gives the index of the next letter; after "c"
        // of "cat" this is 1, so a button showing "a" gets tapped.
        int next = splitLetters(answerTextView.getText().toString()).size();
        // Nothing is revealed once the typed text already holds as many letters as the word.
        if (next >= answerLetters.size()) {
            return;
        }
        for (Button button : letterButtons) {
            // The first enabled button with that letter is used, and any duplicate gives the same
            // text; if no enabled button shows it, because it was not among the letters shown,
            // nothing is tapped.
            if (button.isEnabled() && button.getText().toString().equals(answerLetters.get(next))) {
                pickLetter(button);
                return;
            }
        }
    }

    public void applyTheme() {
        questionTextView.setTextColor(ThemeUtils.getMainContentColorStateList());
        answerTextView.setTextColor(ThemeUtils.getTextNorColor());
        hintImageButton.setImageResource(ThemeUtils.getHintIconRes());
    }
}
