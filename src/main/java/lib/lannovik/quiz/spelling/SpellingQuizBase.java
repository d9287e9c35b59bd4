/*
 * Sets up a spelling quiz in which the user builds an item's word from its meaning. View fields
 * found by the holder subclass are copied into the parent's fields in bindFragment. startQuestion
 * tags the quiz type and passes control to the parent, which calls loadQuestion and countChoices.
 * loadQuestion sets the answer word and the shown meaning, and countChoices splits that word.
 */
package lib.lannovik.quiz.spelling;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.Item2;
import lib.lannovik.quiz.QuizLogger;
import lib.lannovik.util.TagsHandler;

public class SpellingQuizBase extends AbstractSpellingQuiz {

    ImageButton hintButton;
    ScrollView exampleScroll;
    LinearLayout exampleLayout;
    TextView questionView;
    TextView answerView;
    ImageButton deleteButton;

    public SpellingQuizBase() {
        super();
    }

    /**
     * The delete button is wired to this, and it removes only the last entered letter through
     * removeLastLetter, not the whole answer.
     */
    void clearAnswer() {
        removeLastLetter();
    }

    void showHint(View view) {
        revealHint(view);
    }

    @Override
    public void bindFragment(Fragment fragment) {
        // The parent class works through its own fields, so these copies must be made before
        // super.bindFragment.
        questionTextView = questionView;
        answerTextView = answerView;
        deleteImageButton = deleteButton;
        hintImageButton = hintButton;
        exampleScrollView = exampleScroll;
        exampleRowsView = exampleLayout;
        super.bindFragment(fragment);
    }

    /**
     * Returns the answer view's text exactly as it is, with no trimming, unlike the choice
     * quizzes.
     */
    public String getUserAnswer() {
        return answerView.getText().toString();
    }


    @Override
    public void startQuestion(CategoryItem2 currentItem) {
        QuizLogger.INSTANCE.setQuizType(QuizLogger.QuizType.SPELLING);
        super.startQuestion(currentItem);
    }

    @Override
    protected void loadQuestion(CategoryItem2 item) {
        Item2 word = item.getItem();
        // The target is the raw word, while the prompt is the first line of the tagged meaning
        // without ① to ⑨, the same cleaning the choice quizzes apply.
        answerWord = word.getWord();
        meaningText = TagsHandler.INSTANCE.applyTags(word.getMeaning()).toString();
        meaningText = meaningText.split("\n")[0];
        meaningText = meaningText.replaceAll("([①②③④⑤⑥⑦⑧⑨])", "");
    }
    @Override
    protected int countChoices() {
        // answerLetters is set here as a side effect, so it must run after loadQuestion has set
        // answerWord; the returned count is the size of that list.
        answerLetters = splitLetters(answerWord);
        return answerLetters.size();
    }
}
