/*
 * Picks which word quiz to show for a category item and starts it on one of three sub-quizzes:
 * single choice, choice switch or spelling. The choice type comes from the settings' choice mode,
 * where random mode draws between the two choice types. A spelling flag overrides both. applyTheme
 * hands the block's fragment to all three sub-quizzes and then restyles them, so setQuizSub and
 * all three sub-quiz fields must be set beforehand.
 */
package lib.lannovik.quiz.block

import androidx.fragment.app.Fragment
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger
import lib.lannovik.quiz.choice.ChoiceSwitchQuizBase
import lib.lannovik.quiz.choice.SingleChoiceQuizBase
import lib.lannovik.quiz.spelling.SpellingQuizBase
import lib.lannovik.util.RandomUtil

open class WordSub {
    private val typeCount = 2

    private lateinit var baseFragment: QuizFragment
    private lateinit var quizBlock: QuizBlock

    open lateinit var mX1Sub: SingleChoiceQuizBase
    open lateinit var mX1SwitchSub: ChoiceSwitchQuizBase
    open lateinit var mSpellingSub: SpellingQuizBase

    fun initialize(fragment: Fragment) {
        baseFragment = fragment as QuizFragment
    }

    fun setQuizSub(quizSub: QuizBlock) {
        quizBlock = quizSub
    }

    fun applyTheme() {
        mX1Sub.bindFragment(quizBlock.baseFragment)
        // Only the two choice sub-quizzes receive the block itself, while the spelling one gets
        // just the fragment.
        mX1Sub.setQuizBlock(quizBlock)
        mX1SwitchSub.bindFragment(quizBlock.baseFragment)
        mX1SwitchSub.setQuizBlock(quizBlock)
        mSpellingSub.bindFragment(quizBlock.baseFragment)
        initView()
    }

    fun update(categoryItem: CategoryItem2, forceSpelling : Boolean ) {
        // getMode runs even when spelling is forced, so RANDOM mode still makes a random draw
        // here.
        var mode = getMode()
        // The flag wins over the settings. For example, choice mode SWITCH with forceSpelling true
        // still starts the spelling quiz.
        if( forceSpelling ){
            mode = QuizLogger.QuizType.SPELLING
        }
        if (mode == QuizLogger.QuizType.x1CHOICE) {
            mX1Sub.startQuestion(categoryItem)
        }else if (mode == QuizLogger.QuizType.x1CHOICE_SWITCH) {
            mX1SwitchSub.startQuestion(categoryItem)
        }else if (mode == QuizLogger.QuizType.SPELLING) {
            mSpellingSub.startQuestion(categoryItem)
        }
    }

    private fun getMode(): QuizLogger.QuizType {
        var mode = QuizLogger.QuizType.x1CHOICE
        // Any choice mode other than NORMAL, SWITCH or RANDOM leaves the x1CHOICE default in
        // place.
        val choiceMode = QuizLogger.QuizSettings.getChoiceMode()
        if (choiceMode == QuizLogger.ChoiceMode.NORMAL) {
            mode = QuizLogger.QuizType.x1CHOICE
        } else if (choiceMode == QuizLogger.ChoiceMode.SWITCH) {
            mode = QuizLogger.QuizType.x1CHOICE_SWITCH
        } else if (choiceMode == QuizLogger.ChoiceMode.RANDOM) {
            mode = doRandomType()
        }
        return mode
    }

    // Picks one of the choice quiz types at random
    private fun doRandomType(): QuizLogger.QuizType {
        var mode = QuizLogger.QuizType.x1CHOICE
        // With typeCount 2, a draw of 0 gives x1CHOICE and 1 gives x1CHOICE_SWITCH, and any other
        // value keeps the x1CHOICE default.
        val value = RandomUtil.nextInt(typeCount)
        if (value == 0) {
            mode = QuizLogger.QuizType.x1CHOICE
        } else if (value == 1) {
            mode = QuizLogger.QuizType.x1CHOICE_SWITCH
        }
        return mode
    }

    /**
     * Restyles all three sub-quizzes whichever type is active, so each needs its lateinit field
     * assigned.
     */
    fun initView(){
        mX1Sub.applyTheme()
        mX1SwitchSub.applyTheme()
        mSpellingSub.applyTheme()
    }
}
