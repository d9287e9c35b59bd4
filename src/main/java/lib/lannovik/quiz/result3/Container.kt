/*
 * Drives a bottom sheet that shows the result of a quiz answer, with preBsState recording which
 * view it last showed so that each BottomSheetBehavior state change knows what to do. The
 * protected views and resultBlock must be set before initialize builds the behavior from
 * containerQuizResult3 and the callback starts reading resultBlock. The sheet starts hidden.
 * Settling out of hidden shows the simple right or wrong view, expanding opens the right-answer
 * area, collapsing plays an icon animation, and hiding again either repeats the current question
 * or moves to the next. setSheetState changes state from code, and buttons stay disabled until the
 * callback enables them again.
 */
package lib.lannovik.quiz.result3

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.page.core.ver2.BaseApplication2
import lib.page.core.util.AdLogger
import lib.lannovik.AppManager
import lib.lannovik.MainActivity2
import lib.lannovik.R
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.quiz.QuizLogger.QuizSettings
import lib.lannovik.util.ViewHelper

open class Container() {

    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Starts at HIDDEN to match the state set at the end of initBottomSheetBehavior.
     */
    private var preBsState = BsState.HIDDEN
    /**
     * SIMPLE_* means the compact view shown after leaving hidden; EXPANDED_RIGHT is set after any
     * full expansion, so hiding from there counts as a right answer even if the answer was wrong.
     */
    enum class BsState {
        SIMPLE_WRONG, SIMPLE_RIGHT, EXPANDED_RIGHT, HIDDEN
    }

    protected lateinit var screenQuizResult3: View
    private lateinit var resultBlock: ResultBlock3
    protected lateinit var containerQuizResult3: LinearLayout

    protected lateinit var iconQuizStep: ImageView
    protected lateinit var iconUserAnswerRight: ImageView
    protected lateinit var iconUserAnswerWrong: ImageView

    fun initBottomSheetBehavior() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless containerQuizResult3 is
        // a CoordinatorLayout child with a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(containerQuizResult3)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The previous state decides what the sheet shows and what happens once it is hidden again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        AdLogger.log("mBottomSheetBehavior STATE_DRAGGING")
                        resultBlock.mLearnLevelButtons.showButtonUi(false)
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        AdLogger.log("mBottomSheetBehavior STATE_SETTLING , pre: $preBsState")
                        // Only the first settle after hidden picks a simple state; settles between
                        // collapsed and expanded keep the current one.
                        if (preBsState == BsState.HIDDEN) {
                            preBsState = if (resultBlock.isCorrect()) BsState.SIMPLE_RIGHT else BsState.SIMPLE_WRONG
                            resultBlock.showSimpleUi()
                            screenQuizResult3.visibility = View.VISIBLE
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        AdLogger.log("mBottomSheetBehavior STATE_EXPANDED : ${bottomSheet.height}, pre: $preBsState")
                        // Sets the peek height to the sheet's full height and asks again for
                        // EXPANDED through setSheetState, which makes the sheet non-hideable while
                        // expanded.
                        setPeekHeightFromView(bottomSheet)
                        // Coming from a wrong answer, the try-example area and the right icon are
                        // hidden before the right sub area opens.
                        if (preBsState == BsState.SIMPLE_WRONG) {
                            resultBlock.mRightSub.showTryExample(false)
                            setIconRightVisibility(View.INVISIBLE)
                        }

                        preBsState = BsState.EXPANDED_RIGHT
                        resultBlock.mRightSub.showRightSubArea(true)
                        resultBlock.mLearnLevelButtons.showButtonUi(false)
                        // Runs right after setSheetState disabled the buttons, so they end up
                        // enabled.
                        setClickableButtons(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        AdLogger.log("mBottomSheetBehavior STATE_COLLAPSED")

                        // From EXPANDED_RIGHT neither animation plays; only the simple states
                        // animate an icon.
                        if (preBsState == BsState.SIMPLE_WRONG) {
                            animateIconWrong()
                        } else if (preBsState == BsState.SIMPLE_RIGHT) {
                            setIconRightVisibility(View.VISIBLE)
                            animateIconRight()
                        }
                        setClickableButtons(true)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        AdLogger.log("mBottomSheetBehavior STATE_HIDDEN, pre: $preBsState")
                        // For example, a wrong answer shown as SIMPLE_WRONG and then expanded
                        // becomes EXPANDED_RIGHT, so hiding it calls handleRightAnswer rather than
                        // handleWrongAnswer.
                        if (preBsState == BsState.SIMPLE_WRONG) {
                            handleWrongAnswer()
                        } else if (preBsState == BsState.SIMPLE_RIGHT || preBsState == BsState.EXPANDED_RIGHT) {
                            handleRightAnswer()
                        }
                        // Reset so that the next settle from hidden picks the simple state again.
                        preBsState = BsState.HIDDEN

                        // Replaces the animation backgrounds with the static icons.
                        applyTheme()
                        resultBlock.mRightSub.showRightSubArea(false)
                        resultBlock.mLearnLevelButtons.showButtonUi(true)
                        screenQuizResult3.visibility = View.GONE
                        setClickableButtons(true)

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        screenQuizResult3.visibility = View.GONE
    }

    private fun setPeekHeightFromView(view: View) {
        bottomSheetBehavior.peekHeight = view.height
        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun setResultBlock(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
    }

    fun initialize() {
        initBottomSheetBehavior()
        onClickScreenIgnoreTouch()
    }

    fun collapseSheet() {
        // The collapsed peek height comes from a dimension resource read through the application
        // context.
        setPeekHeight2(BaseApplication2.getAppContext().resources.getDimension(R.dimen.quiz_result_collepsed_height_2line).toInt())
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setPeekHeight2(defaultPeekHeight: Int) {
        bottomSheetBehavior.peekHeight = defaultPeekHeight
    }

    fun handleWrongAnswer() {
        // Asks for the current question again, resets the shuffled word ids, hides both sub panels
        // and shows the try-again icon.
        resultBlock.mBaseFragment.subscribeCurrent()
        QuizSettings.resetShuffleWordIds(true)
        resultBlock.mRightSub.hide()
        resultBlock.mWrongSub.hide()
        showTryAgainIcon()
    }

    fun handleRightAnswer() {
        checkStudyMode2()
        resultBlock.mBaseFragment.subscribeNext()
        // Progress info is reset only when QuizSettings.isFavoriteResetOnGoingForward is false.
        if(!QuizSettings.isFavoriteResetOnGoingForward) {
            UserSettings.resetProgressInfo()
        }
        resultBlock.mRightSub.hide()
        resultBlock.mWrongSub.hide()
        showNextIcon()
    }

    private fun showTryAgainIcon() {
        iconQuizStep.visibility = View.VISIBLE
        iconQuizStep.setImageResource(R.drawable.drag_tryagain)
        // The icon is shown, then faded out with a delay of 500.
        ViewHelper.fadeOutDelayed(iconQuizStep, 500)
    }

    private fun showNextIcon() {
        iconQuizStep.visibility = View.VISIBLE
        iconQuizStep.setImageResource(R.drawable.drag_next)
        ViewHelper.fadeOutDelayed(iconQuizStep, 500)
    }

    private fun checkStudyMode2() {
        val currentActivity = AppManager.getCurrentActivity()
        // The study-mode check runs only when the current activity is a MainActivity2; otherwise
        // it is skipped.
        if (currentActivity is MainActivity2) {
            currentActivity.checkStudyMode()
        }
    }

    // Hook for subclasses; does nothing here.
    protected open fun resetAnimationIcon() {

    }

    private fun animateIconWrong() {
        this.iconUserAnswerWrong.setBackgroundResource(R.drawable.icon_ani_wrong_answer)
        // The cast only works if the resource is an animation-list drawable; otherwise it throws
        // ClassCastException.
        val frameAnimation = this.iconUserAnswerWrong.background as AnimationDrawable
        frameAnimation.start()
    }

    private fun animateIconRight() {
        this.iconUserAnswerRight.setBackgroundResource(R.drawable.icon_ani_right_answer)
        val frameAnimation = this.iconUserAnswerRight.background as AnimationDrawable
        frameAnimation.start()
    }

    private fun applyTheme() {
        this.iconUserAnswerWrong.setBackgroundResource(R.drawable.wrong_icon_01)
        this.iconUserAnswerRight.setBackgroundResource(R.drawable.correct_icon_01)
    }

    private fun setIconRightVisibility(visibility: Int) {
        iconUserAnswerRight.visibility = visibility
    }


    fun setSheetState(state: Int) {
        setClickableButtons(false)

        // Every target state except EXPANDED leaves the sheet hideable, so an expanded sheet
        // cannot be swiped straight to hidden.
        bottomSheetBehavior.isHideable = state != BottomSheetBehavior.STATE_EXPANDED

        // The state change is posted to the view's queue, so it runs after the current work. Only
        // the EXPANDED, COLLAPSED and HIDDEN branches enable the buttons again.
        screenQuizResult3.post(object : Runnable {
            override fun run() {
                bottomSheetBehavior.state = state
            }
        })
    }

    // Hook for subclasses; does nothing here.
    open fun onClickScreenIgnoreTouch() {

    }

    /**
     * Enables or disables the buttons of both sub panels together.
     */
    private fun setClickableButtons(enable: Boolean) {
        resultBlock.mWrongSub.setClickableButton(enable)
        resultBlock.mRightSub.setClickableButton(enable)
    }
}
