/*
 * Runs a four-option quiz that shows an item's formatted text and asks for its meaning. The holder
 * subclass finds the views, and bindFragment copies them into the QuizBase slots. startQuestion
 * tags the quiz type and then runs the base sequence. showQuestion and prepareOptions both read
 * the current item from quizBlock. Every option, right or wrong, goes through the same cleaning
 * step, taking the first line of the tagged meaning and removing circled digits, so all four look
 * alike.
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

public class SingleChoiceQuizBase extends QuizBase {

    /**
     * Assigned by SingleChoiceQuizHolder.onViewChanged; until that runs they are null, and
     * bindFragment would copy nulls into QuizBase.
     */
    TextView questionView2;
    ImageButton hintButton2;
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
        // The copy has to come before super.bindFragment so that base methods such as reset and
        // showChoices reach this layout's widgets.
        this.questionView = questionView2;
        this.hintButton = hintButton2;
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
        // The quiz type is recorded before the question is built, so events from this question are
        // logged under this type.
        QuizLogger.INSTANCE.setQuizType(QuizLogger.QuizType.x1CHOICE);
        super.startQuestion(item);
    }

    @Override
    protected void showQuestion() {
        // The item comes from quizBlock, not from the startQuestion argument, so setQuizBlock must
        // be called first or this throws NullPointerException.
        CategoryItem2 item = quizBlock.baseFragment.getCurrentItem();
        Item2 word = item.getItem();
        // When the current item has no Item2, the question view keeps its earlier text and size.
        if (word != null) {
            String question = item.getItem().getTitle();
            String description = ViewHelper.formatItem(word);
            // The title is shown only when the formatted text is null.
            if (description == null) {
                description = question;
            }
            questionView2.setText(TagsHandler.INSTANCE.applyTags(description));

            // The size is chosen from the length of the raw word, not the shown text: a
            // 16-character word gives size 30 even if the description is short.
            if (item.getItem().getWord().length() > 15) {
                questionView2.setTextSize(30);
            } else {
                questionView2.setTextSize(37);
            }
        }
    }

    @Override
    protected void prepareOptions() {
        CategoryItem2 item = quizBlock.baseFragment.getCurrentItem();
        String readingText = TagsHandler.INSTANCE.applyTags(item.getItem().getMeaning()).toString();
        // The correct answer is the first line of the tagged meaning without ① to ⑨; for example
        // "①bright\n②clear" becomes "bright".
        readingText = readingText.split("\n")[0];
        readingText = readingText.replaceAll("([①②③④⑤⑥⑦⑧⑨])", "");
        correctAnswer = readingText;
        choices.add(readingText);
        // Up to three other items become the wrong options; with fewer, showChoices does not have
        // four entries.
        List<CategoryItem2> sameLevel = CategoryRepository.CategoryNavigator.getOtherItems(item, 3);

        for (CategoryItem2 candidate : sameLevel) {
            // The same cleaning as the correct answer is applied, so a wrong option whose first
            // line matches the answer's looks identical on screen.
            String candidateText = TagsHandler.INSTANCE.applyTags(candidate.getItem().getMeaning()).toString();
            candidateText = candidateText.split("\n")[0];
            candidateText = candidateText.replaceAll("([①②③④⑤⑥⑦⑧⑨])", "");
            choices.add(candidateText);
            // Only wrong options go into answerOrder, so revealHint never strikes the correct
            // meaning.
            answerOrder.add(candidateText);
            candidates.add(candidate);
        }
        // The on-screen order and the hint order are shuffled separately, so they do not depend on
        // each other.
        Collections.shuffle(choices);
        Collections.shuffle(answerOrder);
        showChoices();
    }
}
