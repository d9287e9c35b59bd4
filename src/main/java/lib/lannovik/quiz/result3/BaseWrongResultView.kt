/*
 * Drives the wrong-answer panel of a three-part quiz result layout. It shows the wrong-answer
 * container and navigator, strikes through the main content, shows the combo count and, until the
 * guide is skipped, fades in a retry guide that a timer fades out after five seconds.
 * setResultBlock must run before showSimpleUi, resetRetryState or onClickButtonAnswer, because
 * each of them reads the lateinit resultBlock. The answer button expands the shared bottom sheet,
 * and resetRetryState hides it.
 */
package lib.lannovik.quiz.result3

import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import lib.page.core.ver2.BaseApplication2
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.R
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.quiz.QuizLogger.QuizSettings
import lib.lannovik.util.ViewHelper

/**
 * 퀴즈 결과 3분할 레이아웃 중 오답인 결과
 */
open class BaseWrongResultView {
    // UI 요소들
    protected open lateinit var containerWrong: LinearLayout
    protected open lateinit var layoutResultWrong: LinearLayout
    protected open lateinit var textMainContentWrong: TextView
    protected open lateinit var textComboWrong: TextView
    protected open lateinit var navigatorWrong: LinearLayout
    protected open lateinit var buttonRetry3: LinearLayout
    protected open lateinit var textRetry3: TextView
    protected open lateinit var buttonAnswer3: LinearLayout
    protected open lateinit var textAnswer3: TextView
    protected open lateinit var guideButtonRetry: TextView

    /**
     * Shared result block that gives access to the bottom sheet container, the right-side sub
     * view, the learn-level buttons and the result data.
     */
    private lateinit var resultBlock: ResultBlock3
    /**
     * Holds the pending fade-out timer so that a later guide or cancelGuideTimer can cancel it.
     */
    private var guideDisappearTimer: Timer? = null

    protected open fun resetRetryState() {
        resultBlock.mContainer.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Turns off clicks on the right sub view and the learn-level buttons, then expands the sheet.
     */
    protected open fun onClickButtonAnswer(view: View) {
        resultBlock.mRightSub.setClickableButton(false)
        resultBlock.mLearnLevelButtons.setButtonsClickable(false)
        resultBlock.mContainer.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Cancelling alone would leave the guide on screen, so it is also faded out right away.
     */
    protected open fun cancelGuideTimer() {
        guideDisappearTimer?.cancel()
        fadeOutGuide()
    }

    open fun setResultBlock(block: ResultBlock3) {
        resultBlock = block
    }

    protected open fun initialize() {
        applyTheme()
    }

    internal open fun showSimpleUi() {
        containerWrong.visibility = View.VISIBLE
        navigatorWrong.visibility = View.VISIBLE

        // The height is the two-line dimension in pixels, truncated to an int, with the width
        // matching the parent.
        val height = BaseApplication2.getAppContext().resources.getDimension(R.dimen.quiz_result_layout_height_2line).toInt()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height
        )
        layoutResultWrong.layoutParams = layoutParams

        resultBlock.mRightSub.hide()
        updateMainContent()
        setComboInfo()
        setGuide()
    }

    internal open fun hide() {
        containerWrong.visibility = View.GONE
        navigatorWrong.visibility = View.GONE
    }

    private fun updateMainContent() {
        textMainContentWrong.text = resultBlock.mResultData.getMainContent()
        val flags = textMainContentWrong.paintFlags
        // The OR keeps the existing paint flags and adds strike-through.
        textMainContentWrong.paintFlags = flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setComboInfo() {
        // The reset check comes first so that the displayed count already reflects any reset.
        if (QuizSettings.shouldResetCombo()) {
            UserSettings.resetCombo()
        }
        val textCombo = UserSettings.getComboCount()
        textComboWrong.text = textCombo
    }

    private fun setGuide() {
        if (UserSettings.isSkipQuizGuide()) {
            guideButtonRetry.visibility = View.GONE
        } else {
            // Each time the guide is shown, the skip-guide count is incremented.
            UserSettings.addSkipQuizGuideCount()
            ViewHelper.fadeIn(guideButtonRetry)
            // Cancelling any earlier timer leaves only the newest one to fire the fade-out.
            try {
                guideDisappearTimer?.cancel()
            } catch (ignore: IllegalStateException) {
            }
            // 5초 후 재시도 가이드를 숨긴다
            guideDisappearTimer = Timer()
            // run executes on the Timer's own background thread after 5000 ms.
            guideDisappearTimer?.schedule(object : TimerTask() {
                override fun run() {
                    fadeOutGuide()
                }
            }, 5000L)
            guideButtonRetry.visibility = View.VISIBLE
            guideButtonRetry.isEnabled = true
        }
    }

    protected open fun fadeOutGuide() {
        ViewHelper.fadeOut(guideButtonRetry)
        // Disabling the guide keeps it from taking taps once it has faded.
        guideButtonRetry.isEnabled = false
    }

    /**
     * Sets the same clickability on both the retry and answer buttons.
     */
    open fun setClickableButton(clickable: Boolean) {
        buttonRetry3.isClickable = clickable
        buttonAnswer3.isClickable = clickable
    }

    /**
     * Gives both button labels the same bold font asset and is called from initialize.
     */
    internal open fun applyTheme() {
        TypefaceHelper.setFont(textRetry3, "font/Quicksand-Bold.ttf")
        TypefaceHelper.setFont(textAnswer3, "font/Quicksand-Bold.ttf")
    }
}
