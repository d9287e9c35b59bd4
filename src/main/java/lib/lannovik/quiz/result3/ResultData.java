/*
 * Holds one answered question for the result screens. The constructor fixes the quiz type, the
 * item, both answers and a private copy of the offered items, and afterwards only the correct flag
 * can change, through setCorrect. getMainContent and getInput both return the same stored user
 * answer.
 */
package lib.lannovik.quiz.result3;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.data.CategoryItem2;
import lib.lannovik.quiz.QuizLogger;

/**
 * One answered question: the quiz type, the item, the user's and the right answer, and the other
 * items the question offered (the 4-option quizzes only).
 */
public class ResultData {

    private final QuizLogger.QuizType quizType;
    private final CategoryItem2 categoryItem;
    private final String userAnswer;
    private final String correctAnswer;
    private final List<CategoryItem2> others;
    /**
     * Starts false and stays false until setCorrect is called, since the constructor never sets
     * it.
     */
    private boolean correct;

    public ResultData(QuizLogger.QuizType quizType, CategoryItem2 categoryItem, String userAnswer,
                      String correctAnswer, List<CategoryItem2> others) {
        this.quizType = quizType;
        this.categoryItem = categoryItem;
        this.userAnswer = userAnswer;
        this.correctAnswer = correctAnswer;
        // A copy: the quiz clears its list when the next question starts.
        this.others = others == null ? new ArrayList<CategoryItem2>() : new ArrayList<>(others);
    }

    public QuizLogger.QuizType getQuizType() {
        return quizType;
    }

    public CategoryItem2 getCategoryItem() {
        return categoryItem;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /** What the wrong-answer view shows struck through: the user's answer. */
    public CharSequence getMainContent() {
        return userAnswer;
    }

    /** The other items the question offered. */
    public List<CategoryItem2> getOthers() {
        // Returns the internal copy itself, so changes made through the returned list change this
        // result.
        return others;
    }

    /** The user's answer, marked among the other items on the detail panels. */
    public String getInput() {
        return userAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
