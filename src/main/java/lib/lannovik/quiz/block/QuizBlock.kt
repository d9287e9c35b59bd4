/*
 * Holds the fragment for one quiz screen and injects the action bar, the container, and the word,
 * talk and pattern subs. Answer queries are routed to whichever sub matches QuizSettings.type.
 * initialize must run first, because baseFragment and the injected fields are lateinit.
 */
package lib.lannovik.quiz.block

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger.QuizSettings
import lib.lannovik.quiz.QuizLogger.QuizType.*

open class QuizBlock {

    // 기본 변수
    lateinit var baseFragment: QuizFragment

    // Not marked @Inject, so it must be assigned before showUi runs.
    lateinit var bgQuiz: LinearLayout

    @Inject
    lateinit var actionBar: QuizActionBar

    @Inject
    lateinit var container: QuizContainer

    @Inject
    lateinit var wordSub: WordSub

    @Inject
    lateinit var talkSub: TalkSub

    @Inject
    lateinit var patternSub: PatternSub

    // 초기화

    fun initialize(fragment: Fragment) {
        // baseFragment is set before injection because the module is built from it. A fragment
        // that is not a QuizFragment throws ClassCastException.
        this.baseFragment = fragment as QuizFragment

        injectComponents()
    }

    private fun injectComponents() {
        //Component 초기화
        QuizBlockComponentImpl.builder()
            .setModule(QuizBlockModule(baseFragment, this))
            .build()
            .inject(this)
    }

    // 정리
    private fun cleanup() {
    }

    // For example, with type SPELLING the answer comes from wordSub's spelling sub. Types with no
    // matching sub yield an empty string, and getCorrectAnswer follows the same mapping.
    fun getUserAnswer(): String {

        return when (QuizSettings.type) {
            x1CHOICE -> wordSub.mX1Sub.userAnswer
            x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.userAnswer
            SPELLING -> wordSub.mSpellingSub.userAnswer

            ORDERING_TALK -> talkSub.orderingSub.userAnswer
            ORDERING_PATTERN -> patternSub.orderingSub.userAnswer

            else -> ""
        }
    }

    fun getCorrectAnswer(): String {
        return when (QuizSettings.type) {
            x1CHOICE -> wordSub.mX1Sub.correctAnswer
            x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.correctAnswer
            SPELLING -> wordSub.mSpellingSub.correctAnswer
            ORDERING_TALK -> talkSub.orderingSub.correctAnswer
            ORDERING_PATTERN -> patternSub.orderingSub.correctAnswer

            else -> ""
        }
    }

    // Only the two choice types return candidate lists; every other type returns null, so callers
    // must handle null.
    fun getWrongExampleList(): MutableList<CategoryItem2>? {
        return when (QuizSettings.type) {
            x1CHOICE -> wordSub.mX1Sub.candidates
            x1CHOICE_SWITCH -> wordSub.mX1SwitchSub.candidates

            else -> null
        }
    }

    fun initView() {
        cleanup()
    }

    fun showUi(show: Boolean) {
        if (show) {
            bgQuiz.visibility = View.VISIBLE
        } else {
            bgQuiz.visibility = View.GONE
        }

        // The same show flag is also passed to the container's today-count bubble.
        container.hideTodayCountBubble(show)
    }

    fun showSimpleActionBar(isShow: Boolean) {
        actionBar.showAreaActionBar(isShow)
    }
}
