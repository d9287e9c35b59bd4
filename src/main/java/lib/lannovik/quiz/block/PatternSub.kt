/*
 * Wraps an OrderingPatternSub and forwards theming, view setup and item updates to it, taking the
 * fragment from the shared QuizBlock. Callers must call setQuizSub and assign orderingSub before
 * applyTheme, or the lateinit fields throw on access.
 */
package lib.lannovik.quiz.block

import androidx.fragment.app.Fragment
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger.QuizType
import lib.lannovik.quiz.spelling.OrderingPatternSub

open class PatternSub {
    private lateinit var baseFragment: QuizFragment
    lateinit var orderingSub: OrderingPatternSub
    private lateinit var quizBlock: QuizBlock

    fun initialize(fragment: Fragment) {
        // The cast throws ClassCastException if the fragment is not a QuizFragment.
        this.baseFragment = fragment as QuizFragment
    }

    fun setQuizSub(quizSub: QuizBlock) {
        this.quizBlock = quizSub
    }

    // Apply theme to PatternSub
    fun applyTheme() {
        // Uses the QuizBlock's fragment rather than this class's own, so setQuizSub must be called
        // before this.
        orderingSub.initialize(quizBlock.baseFragment)

        initView()
    }

    // Update layout based on the provided CategoryItem
    fun update(categoryItem: CategoryItem2, forceOrdering: Boolean) {
        val type = getPatternType()

        // getPatternType always returns ORDERING_PATTERN, so the ordering sub is updated whatever
        // the value of forceOrdering.
        if ((if (forceOrdering) QuizType.ORDERING_PATTERN else type) == QuizType.ORDERING_PATTERN) {
            orderingSub.update(categoryItem)
        }
    }

    // Always uses the ordering pattern type
    private fun getPatternType(): QuizType {
        return QuizType.ORDERING_PATTERN
    }

    // Initialize views
    fun initView() {
        orderingSub.initView()
    }
}
