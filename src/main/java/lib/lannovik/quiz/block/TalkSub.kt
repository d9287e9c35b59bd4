/*
 * Sends a category item to the ordering talk quiz, which is the only type getMode yields, and
 * forwards view setup to orderingSub. quizBlock and orderingSub must be assigned before applyTheme
 * runs. orderingSub must also be set before update or initView, or the lateinit access throws.
 */
package lib.lannovik.quiz.block

import androidx.fragment.app.Fragment
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger
import lib.lannovik.quiz.spelling.OrderingTalkSub

open class TalkSub {
    private lateinit var baseFragment: QuizFragment
    private lateinit var quizBlock: QuizBlock

    open lateinit var orderingSub: OrderingTalkSub

    fun initialize(fragment: Fragment) {
        // A fragment that is not a QuizFragment makes this cast throw ClassCastException.
        baseFragment = fragment as QuizFragment
    }

    fun setQuizSub(quizSub: QuizBlock) {
        quizBlock = quizSub
    }

    protected fun applyTheme() {
        // Reads the fragment from the block rather than the one stored by initialize, so
        // setQuizSub must have run first.
        orderingSub.initialize(quizBlock.baseFragment)
        initView()
    }

    fun update(categoryItem: CategoryItem2, forceOrdering: Boolean ) {
        var mode = getMode()
        if( forceOrdering ){
            mode = QuizLogger.QuizType.ORDERING_TALK
        }
        if (mode == QuizLogger.QuizType.ORDERING_TALK) {
            orderingSub.update(categoryItem)
        }
    }

    // Talk quizzes only come in the ordering type
    private fun getMode(): QuizLogger.QuizType {
        return QuizLogger.QuizType.ORDERING_TALK
    }

    fun initView(){
        orderingSub.initView()
    }
}
