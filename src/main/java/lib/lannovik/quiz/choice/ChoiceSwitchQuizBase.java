/*
 * Runs a four-option quiz that shows an item's meaning and asks for its word. The fields here hold
 * views found by a holder subclass, and bindFragment copies them into the QuizBase slots before
 * the base class uses them. startQuestion tags the quiz type and then runs the base sequence of
 * reset, showQuestion and prepareOptions. Both of those read the current item from quizBlock, so
 * setQuizBlock has to be called before any question starts.
 */
package lib.lannovik.quiz.choice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository;
import lib.lannovik.data.Item2;
import lib.lannovik.quiz.QuizLogger;
import lib.lannovik.quiz.block.QuizBlock;
import lib.lannovik.util.TagsHandler;
import lib.lannovik.util.ViewHelper;

public class ChoiceSwitchQuizBase extends QuizBase {

    /**
     * Filled in by the holder's onViewChanged and null until then; bindFragment reads them, so it
     * must run after the views are found.
     */
    TextView questionView3;
    ImageButton hintButton3;
    TextView example1View;
    TextView example2View;
    TextView example3View;
    TextView example4View;
    private QuizBlock quizBlock;


    void onHintClicked(View view) {
        revealHint();
    }

    void selectOption1(View view) {
        selectOption(view);
    }

    void selectOption2(View view) {
        selectOption(view);
    }

    void selectOption3(View view) {
        selectOption(view);
    }

    void selectOption4(View view) {
        selectOption(view);
    }

    @Override
    public void bindFragment(Fragment fragment) {
        // These copies come before super.bindFragment, so every later QuizBase method (reset,
        // showChoices, revealHint, applyTheme) acts on this layout's views.
        this.questionView = questionView3;
        this.hintButton = hintButton3;
        this.option1View = example1View;
        this.option2View = example2View;
        this.option3View = example3View;
        this.option4View = example4View;
        super.bindFragment(fragment);

    }

    public void setQuizBlock(QuizBlock quizBlock) {
        this.quizBlock = quizBlock;
    }

    @Override
    public void startQuestion(CategoryItem2 item) {
        // The quiz type is set before the base sequence runs, so anything logged while the
        // question is built carries this type.
        QuizLogger.INSTANCE.setQuizType(QuizLogger.QuizType.x1CHOICE_SWITCH);
        super.startQuestion(item);
    }

    @Override
    protected void showQuestion() {
        // The item comes from quizBlock, so setQuizBlock must run before startQuestion or this
        // throws NullPointerException.
        CategoryItem2 item = quizBlock.baseFragment.getCurrentItem();
        String questionText = TagsHandler.INSTANCE.applyTags(item.getItem().getMeaning()).toString();
        // Only the first line of the tagged meaning is kept, and circled digits ① to ⑨ are
        // removed; for example "①to run\n②to flee" becomes "to run".
        questionText = questionText.split("\n")[0];
        questionText = questionText.replaceAll("([①②③④⑤⑥⑦⑧⑨])", "");

        questionView3.setText(questionText);

        // The length test uses the cleaned text: 16 or more characters gets size 30, and 15 or
        // fewer gets 37.
        if (questionText.length() > 15) {
            questionView3.setTextSize(30);
        } else {
            questionView3.setTextSize(37);
        }
    }

    @Override
    protected void prepareOptions() {
        CategoryItem2 item = quizBlock.baseFragment.getCurrentItem();
        String readingText = item.getItem().getWord();
        // The correct answer is the raw word, while each wrong option is the formatted text of
        // another item, so getCorrectAnswer compares against the word itself.
        correctAnswer = readingText;
        choices.add(readingText);

        // Up to three other items are requested; showChoices needs four entries in choices, so
        // fewer than three usable candidates leaves the option views short.
        List<CategoryItem2> sameLevel = CategoryRepository.CategoryNavigator.getOtherItems(item, 3);

        for (CategoryItem2 candidate : sameLevel) {
            Item2 candidateWord = candidate.getItem();
            if (candidateWord != null) {
                String candidateReading = candidateWord.getWord();
                String candidateMeaning = ViewHelper.formatItem(candidateWord);
                // If the formatted text is null, the candidate's plain word is used so the option
                // is never empty.
                if (candidateMeaning == null) {
                    candidateMeaning = candidateReading;
                }
                choices.add(candidateMeaning);
                // answerOrder holds only the wrong options, so a hint can never strike out the
                // correct answer.
                answerOrder.add(candidateMeaning);
                candidates.add(candidate);
            }
        }

        // The two lists are shuffled separately, so the order of options on screen and the order
        // in which hints remove them are not linked.
        Collections.shuffle(choices);
        Collections.shuffle(answerOrder);
        showChoices();
    }
}
