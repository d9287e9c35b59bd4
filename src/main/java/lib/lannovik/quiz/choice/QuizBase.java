/*
 * Holds the state and view logic shared by the four-option quizzes. A subclass fills the question,
 * hint and option view fields, then calls bindFragment. startQuestion clears the old state, then
 * calls showQuestion and prepareOptions, which the subclass writes. prepareOptions must fill
 * choices with four entries and answerOrder with the wrong ones, then call showChoices. Hints and
 * selection work only on the text and flags of the four option views. getUserAnswer and
 * getCorrectAnswer give the two strings for the caller to compare.
 */
package lib.lannovik.quiz.choice;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.ThemeUtils;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.popup.EventLogger;
import lib.lannovik.quiz.QuizFragment;

public abstract class QuizBase {

    protected final int optionCount = 4;
    protected QuizFragment quizFragment;
    protected FrameLayout container;
    protected TextView questionView;
    protected ImageButton hintButton;
    protected TextView option1View;
    protected TextView option2View;
    protected TextView option3View;
    protected TextView option4View;

    /**
     * Set by the subclass's prepareOptions and trimmed when read, so stray spaces at either end do
     * not affect matching.
     */
    protected String correctAnswer = "";
    /**
     * After prepareOptions, entry i is the text shown on option view i+1, which is how
     * getUserAnswer's text maps back to an answer.
     */
    protected List<String> choices = new ArrayList<>();
    protected List<CategoryItem2> candidates = new ArrayList<>();
    /**
     * Counts hints used in this question; reset sets it to zero and revealHint stops at 3.
     */
    protected int hintCount = 0;
    /**
     * The wrong options in the order hints will strike them out; its length sets how many hints
     * can do anything.
     */
    protected List<String> answerOrder = new ArrayList<>();

    /**
     * The cast throws ClassCastException if the fragment is not a QuizFragment, and container must
     * already be set by the holder or this line throws NullPointerException.
     */
    public void bindFragment(Fragment fragment) {
        quizFragment = (QuizFragment) fragment;
        container.setVisibility(View.GONE);
    }

    /**
     * The views are checked in order and a later selected view overwrites an earlier one; if none
     * is selected the result is "", so an unanswered question never matches a non-empty correct
     * answer.
     */
    public String getUserAnswer() {
        String answer = "";
        if (option1View.isSelected()) {
            answer = option1View.getText().toString();
        }
        if (option2View.isSelected()) {
            answer = option2View.getText().toString();
        }
        if (option3View.isSelected()) {
            answer = option3View.getText().toString();
        }
        if (option4View.isSelected()) {
            answer = option4View.getText().toString();
        }
        return answer.trim();
    }

    public String getCorrectAnswer() {
        return this.correctAnswer.trim();
    }

    /**
     * The argument is not used here; subclasses read the item from elsewhere. reset must come
     * first so that the lists prepareOptions adds to start empty.
     */
    public void startQuestion(CategoryItem2 currentItem) {
        reset();
        showQuestion();
        prepareOptions();
    }

    protected abstract void showQuestion();

    protected abstract void prepareOptions();

    public List<CategoryItem2> getCandidates() {
        return candidates;
    }

    /**
     * Needs at least four entries in choices, otherwise get(3) throws IndexOutOfBoundsException;
     * any entries past four are not shown.
     */
    protected void showChoices() {
        option1View.setText(choices.get(0));
        option2View.setText(choices.get(1));
        option3View.setText(choices.get(2));
        option4View.setText(choices.get(3));
    }

    protected void reset() {
        hintCount = 0;
        correctAnswer = "";
        choices.clear();
        answerOrder.clear();
        candidates.clear();
        resetOptionStyles();
    }

    /**
     * Clearing selection and re-enabling the views undoes both selectOption and revealHint from
     * the previous question.
     */
    protected void resetOptionStyles() {
        option1View.setSelected(false);
        option2View.setSelected(false);
        option3View.setSelected(false);
        option4View.setSelected(false);

        option1View.setEnabled(true);
        option2View.setEnabled(true);
        option3View.setEnabled(true);
        option4View.setEnabled(true);

        // 打ち消し線削除
        // ビットごとのORと排他的論理和の消去を繰り返す
        option1View.setPaintFlags((option1View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG)
                ^ Paint.STRIKE_THRU_TEXT_FLAG);
        // ORing in the flag and then XORing it out clears the strike-through bit whatever its
        // earlier state and leaves all other flags as they were; for example flags 0x11 with
        // STRIKE_THRU_TEXT_FLAG 0x10 become 0x11 and then 0x01.
        option2View.setPaintFlags((option2View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG)
                ^ Paint.STRIKE_THRU_TEXT_FLAG);
        option3View.setPaintFlags((option3View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG)
                ^ Paint.STRIKE_THRU_TEXT_FLAG);
        option4View.setPaintFlags((option4View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG)
                ^ Paint.STRIKE_THRU_TEXT_FLAG);
    }

    protected void revealHint() {
        // Each call uses the next entry of answerOrder, so the first three calls strike three
        // different wrong options; later calls do nothing, not even logging.
        if (hintCount < 3) {
            EventLogger.INSTANCE.logHintUsed(quizFragment);
            String hintAnswer = answerOrder.get(hintCount);
            TextView hintView = null;

            // The hinted option is found by matching text; if two views show the same string, the
            // first one in view order is struck.
            if (TextUtils.equals(option1View.getText(), hintAnswer)) {
                hintView = option1View;
            } else if (TextUtils.equals(option2View.getText(), hintAnswer)) {
                hintView = option2View;
            } else if (TextUtils.equals(option3View.getText(), hintAnswer)) {
                hintView = option3View;
            } else if (TextUtils.equals(option4View.getText(), hintAnswer)) {
                hintView = option4View;
            }

            // When no view's text matches, nothing is changed, but hintCount still goes up and the
            // hint is still logged.
            if (hintView != null) {
                hintView.setPaintFlags(hintView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Disabling the struck view stops it from being selected afterwards.
                hintView.setEnabled(false);
            }
            hintCount += 1;
        }
    }

    /**
     * All four views are cleared before the clicked one is set, so at most one option is selected
     * at a time.
     */
    protected void selectOption(View view) {
        option1View.setSelected(false);
        option2View.setSelected(false);
        option3View.setSelected(false);
        option4View.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Colours and backgrounds come from ThemeUtils each time this is called, so calling it again
     * after a theme change updates the views.
     */
    public void applyTheme() {
        questionView.setTextColor(ThemeUtils.getMainContentColorStateList());
        hintButton.setImageResource(ThemeUtils.getHintIconRes());

        option1View.setTextColor(ThemeUtils.getDefaultTextColorList());
        option1View.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes());

        option2View.setTextColor(ThemeUtils.getDefaultTextColorList());
        option2View.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes());

        option3View.setTextColor(ThemeUtils.getDefaultTextColorList());
        option3View.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes());

        option4View.setTextColor(ThemeUtils.getDefaultTextColorList());
        option4View.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes());

    }
}
