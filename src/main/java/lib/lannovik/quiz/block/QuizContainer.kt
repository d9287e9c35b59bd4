/*
 * Runs the quiz screen's shared controls: bookmark, difficulty, choice-mode switch, today-count
 * bubble, slide-to-close navigator and submit button. A subclass assigns the protected lateinit
 * views, setBaseFragment and setQuizSub supply the fragment and the quiz block, and initView then
 * wires listeners and paints the current state. Difficulty, choice mode and quiz type live in
 * QuizLogger and are shared with the rest of the quiz, so each click changes that global state and
 * then asks the fragment's item controller to redraw the current item. Submitting reads answers
 * from the quiz block, records a wrong answer, and hands a ResultData to the fragment's result
 * block. Both exit paths reset the current theme before finishing the activity.
 */
package lib.lannovik.quiz.block

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import java.util.NoSuchElementException
import lib.page.core.ver2.BaseApplication2
import lib.page.core.ver2.util.ToastUtil
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.popup.HintDialog
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger
import lib.lannovik.quiz.QuizLogger.QuizType.ORDERING_PATTERN
import lib.lannovik.quiz.QuizLogger.QuizType.ORDERING_TALK
import lib.lannovik.quiz.QuizLogger.QuizType.SPELLING
import lib.lannovik.quiz.QuizLogger.QuizType.x1CHOICE
import lib.lannovik.quiz.QuizLogger.QuizType.x1CHOICE_SWITCH
import lib.lannovik.quiz.WLLayoutSliderQuizOff
import lib.lannovik.quiz.result3.ResultData
import lib.lannovik.util.Logger
import lib.lannovik.util.ViewHelper

/**
 * 퀴즈 화면의 컨테이너를 담당한다.
 */
open class QuizContainer {
    /**
     * Set only by setBaseFragment; any handler that reads currentItem, mItemContoller or
     * mResultBlock3 throws UninitializedPropertyAccessException if it runs before that call.
     */
    private lateinit var quizFragment: QuizFragment
    /**
     * Set by setQuizSub; supplies the user and correct answers, the wrong-example list, the simple
     * action bar toggle and the fragment whose activity is finished on close.
     */
    private lateinit var quizBlock: QuizBlock

    // 공통 컨트롤 레이아웃
    protected lateinit var bgQuiz: LinearLayout
    /**
     * Shown only while the user is touching the slide-off navigator (see bindNavigatorEvents) and
     * hidden again on release.
     */
    protected lateinit var bubbleTodayCount: LinearLayout
    protected lateinit var textBubbleTodayCount: TextView
    /**
     * Its selected state is the inverse of the stored show-actionbar setting, so selected means
     * the action bar is hidden.
     */
    protected lateinit var buttonSimpleActionbar: ImageButton

    // 공통 버튼
    protected lateinit var layoutButtonDifficulty: FrameLayout
    /**
     * updateDifficultyButton tints at most one of these three icons, the one matching the current
     * difficulty.
     */
    protected lateinit var iconDifficultyEasy: ImageView
    protected lateinit var iconDifficultyNormal: ImageView
    protected lateinit var iconDifficultyHard: ImageView
    protected lateinit var buttonDifficulty: Button
    protected lateinit var layoutButtonSwitch: FrameLayout
    protected lateinit var buttonSwitch: ImageButton
    protected lateinit var buttonFavorite: ImageButton

    // 컨테이너
    protected lateinit var containerQuizContent: LinearLayout

    // 1x4 퀴즈용 컨트롤 레이아웃
    protected lateinit var layoutQuizType4x1: ConstraintLayout
    protected lateinit var layoutQuizType4x1Switch: ConstraintLayout

    // 철자 입력형 컨트롤 레이아웃
    protected lateinit var layoutQuizTypeSpelling: LinearLayout

    // 순서배열형(대화체) 레이아웃
    protected lateinit var layoutQuizTypeOrderingTalk: LinearLayout

    // 순서배열형(패턴) 레이아웃
    protected lateinit var layoutQuizTypeOrderingPattern: LinearLayout

    // 네비게이터
    protected lateinit var navigator: LinearLayout
    /**
     * Its slide listener is attached in bindNavigatorEvents, which closes the screen when a slide
     * completes.
     */
    protected lateinit var layoutQuizSliderOff: WLLayoutSliderQuizOff

    // 확인버튼
    protected lateinit var buttonSubmit: LinearLayout
    protected lateinit var textButtonSubmit: TextView

    /**
     * 북마크 버튼을 눌렀을 때
     */
    protected open fun onClickButtonFavorite(v: View) {
        toggleFavorite()
    }

    /**
     * 현재 아이템의 북마크 상태를 바꾼다.
     */
    protected open fun toggleFavorite() {
        val currentItem = quizFragment.currentItem

        // The Boolean returned by updateFavoriteItem is passed on as isAdd, so true is taken to
        // mean the item is now bookmarked and drives both the selected state and which toast
        // appears.
        updateFavoriteIcon(EditedDataManager.updateFavoriteItem(currentItem))
    }

    protected open fun updateFavoriteIcon(isAdd: Boolean) {
        // Any running animation on the button is stopped before its selected state changes.
        buttonFavorite.clearAnimation()

        setFavoriteSelected(isAdd)

        if (isAdd) {
            ToastUtil.show(R.string.bookmark_saved, Toast.LENGTH_SHORT)

            // The backup reminder is checked only when a bookmark is added, never when one is
            // removed.
            checkGoogleBackupRemind()
        } else {
            ToastUtil.show(R.string.bookmark_delete, Toast.LENGTH_SHORT)
        }
    }

    /**
     * 단축버튼을 눌렀을 때
     */
    internal fun onClickSimpleActionbar(v: View) {
        // Flips the stored setting: setSimpleActionBarButton persists the new value and updates
        // the button, then the quiz block shows or hides the bar.
        val isShow = LearnSettings.isShowActionbar()
        setSimpleActionBarButton(!isShow)
        quizBlock.showSimpleActionBar(!isShow)
    }

    /**
     * 난이도 버튼을 눌렀을 때
     */
    fun onClickButtonDifficulty() {
        // Difficulty cycles EASY to NORMAL to HARD and back to EASY; any other value is written
        // back unchanged.
        var diffi = QuizLogger.difficulty
        if (diffi === QuizLogger.QuizDifficulty.EASY) {
            diffi = QuizLogger.QuizDifficulty.NORMAL
        } else if (diffi === QuizLogger.QuizDifficulty.NORMAL) {
            diffi = QuizLogger.QuizDifficulty.HARD
        } else if (diffi === QuizLogger.QuizDifficulty.HARD) {
            diffi = QuizLogger.QuizDifficulty.EASY
        }
        QuizLogger.difficulty = diffi

        updateDifficultyButton(diffi)

        val itemController = quizFragment.mItemContoller
        // Redraws the current item under the new difficulty, passing true as the second argument,
        // unlike the switch path, which uses the one-argument call.
        itemController.updateContent(quizFragment.currentItem, true)
    }

    /**
     * 스위치 버튼을 눌렀을 때
     */
    fun onClickButtonSwitch() {
        playRotateButtonSwitch()
    }

    private fun playRotateButtonSwitch() {
        val context: Context = BaseApplication2.getAppContext()

        val animationRotate = AnimationUtils.loadAnimation(context, R.anim.rotate_180)
        animationRotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The button is disabled for the length of the rotation, so taps during it are
                // ignored and the mode advances only once per completed animation.
                buttonSwitch.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animation) {
                buttonSwitch.isEnabled = true
                // The tint is cleared first because updateSwitchModeButton re-applies it only for
                // SWITCH, leaving NORMAL and RANDOM untinted.
                buttonSwitch.clearColorFilter()

                // Choice mode cycles NORMAL to SWITCH to RANDOM and back to NORMAL, and only
                // changes once the rotation has ended.
                var mode = QuizLogger.choiceMode
                if (mode === QuizLogger.ChoiceMode.NORMAL) {
                    mode = QuizLogger.ChoiceMode.SWITCH
                } else if (mode === QuizLogger.ChoiceMode.SWITCH) {
                    mode = QuizLogger.ChoiceMode.RANDOM
                } else if (mode === QuizLogger.ChoiceMode.RANDOM) {
                    mode = QuizLogger.ChoiceMode.NORMAL
                }
                QuizLogger.choiceMode = mode

                updateSwitchModeButton(mode)

                quizFragment.mItemContoller.updateContent(quizFragment.currentItem)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        buttonSwitch.startAnimation(animationRotate)
    }


    /**
     * 결과화면
     */
    fun submitResult() {
        val quizType = QuizLogger.quizType
        val userAnswer = quizBlock.getUserAnswer() // 사용자가 선택한 , 혹은 입력한 답변
        val correctAnswer = quizBlock.getCorrectAnswer() // 정답
        val wLExamples = quizBlock.getWrongExampleList() // 정답이 아닐 때 보여줄 예제

        // The wrong answer is stored before the result screen is shown, using the same current
        // item that goes into ResultData.
        saveWrongAnswer(userAnswer, correctAnswer)

        val currentItem = quizFragment.currentItem

        val data = ResultData(quizType, currentItem, userAnswer, correctAnswer, wLExamples)
        // 결과 화면을 보여준다.
        quizFragment.mResultBlock3.showResult(data)
    }

    /**
     * 기반 프래그먼트를 설정한다.
     */
    fun setBaseFragment(fragment: Fragment) {
        // Throws ClassCastException if the fragment is not a QuizFragment.
        quizFragment = fragment as QuizFragment
    }

    fun setQuizSub(quizSub : QuizBlock) {
        quizBlock = quizSub
    }

    /**
     * Every view that initView touches must already be assigned by the subclass, or the lateinit
     * access throws.
     */
    protected fun initView() {
        bindNavigatorEvents()

        updateDifficultyButton(QuizLogger.difficulty)
        updateSwitchModeButton(QuizLogger.choiceMode)
        setSimpleActionBarButton(LearnSettings.isShowActionbar())
        applyTheme()
    }

    internal fun bindNavigatorEvents() {
        layoutQuizSliderOff.setSlideListener(object : WLLayoutSliderQuizOff.SlideListener {
            override fun onSlideDone() {
                ThemeUtils.resetCurrentTheme()
                // The activity is force-unwrapped, so a slide that completes while the fragment is
                // detached throws a NullPointerException.
                quizBlock.baseFragment.activity!!.finish()
            }

            override fun onTouchingChanged(isTouching: Boolean) {
                bubbleTodayCount.visibility = if (isTouching) VISIBLE else GONE
            }
        })
    }

    internal fun setSimpleActionBarButton(isShow: Boolean) {
        LearnSettings.setShowActionbar(isShow)
        buttonSimpleActionbar.isSelected = !isShow
    }

    /**
     * 설정에 따라 다음 학습 위치를 저장한 뒤 화면을 닫는다.
     */
    internal fun saveNextItem2() {
        // When okButtonNext is off, no progress is saved and the method only closes the screen.
        if (SettingDataManager.okButtonNext) {
            val currentItem = quizFragment.currentItem

            // Progress info is reset before either branch writes the next position, so a failed
            // advance leaves it reset rather than pointing at the old item.
            UserSettings.resetProgressInfo()
            if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
                try {
                    val item = CategoryRepository.nextItem()
                    // Category mode asks the repository for the following item; at the last item
                    // nextItem throws NoSuchElementException, which is only logged.
                    UserSettings.updateCategoryInfo("", item!!.categoryId, item.id)
                } catch (e: NoSuchElementException) {
                    Logger.log("saveNextItem() fail cause last item")
                }
            } else {
                val editedIds = EditedDataManager.getCurrentEditedItemIds()
                // With 5 edited ids and a current index of 4, nextId is 5, which fails the check,
                // so the last item does not advance.
                val nextId = UserSettings.getEditedItemIndex() + 1
                if (nextId < editedIds.size) {
                    UserSettings.updateEditedProgressInfo("", nextId)
                }
            }
        }

        // Every path, whether or not progress advanced, resets the theme and finishes the hosting
        // activity.
        ThemeUtils.resetCurrentTheme()
        quizBlock.baseFragment.activity!!.finish()
    }

    /**
     * The screen closes from the result (QuizFragment.closeAppInQuizResult): the next screen picks
     * its theme again, as on the slide-off path.
     */
    fun onCloseApp() {
        // Only resets the theme; finishing the screen is left to the caller.
        ThemeUtils.resetCurrentTheme()
    }

    /**
     * 오답을 처리한다.
     */
    private fun saveWrongAnswer(userAnswer: String, correctAnswer: String) {
        val currentItem = quizFragment.currentItem

        val isEqual = checkCorrectAnswer(userAnswer, correctAnswer)
        if (!isEqual) {
            EditedDataManager.addWrongAnswerItem(currentItem)
        }
    }

    /**
     * 선택한 단어(사용자의 정답)과 정답이 일치하는지 체크한다.
     */
    private fun checkCorrectAnswer(userAnswer: String, correctAnswer: String): Boolean {
        // The comparison is exact and case-sensitive, so "Apple" against "apple" counts as wrong
        // and the item is added to the wrong-answer list.
        return TextUtils.equals(userAnswer, correctAnswer)
    }

    open fun updateFavorite(item: CategoryItem2) {
        // The bookmark button is hidden only for the item whose id matches AppManager.freeItem;
        // when freeItem is null the id is compared against null.
        setFavoriteVisible(item.id != AppManager.freeItem?.id)
        // The selected state mirrors whether the item's id is already stored at the favorite
        // level.
        setFavoriteSelected(EditedDataManager.isExistItem(EditedItems.Level.favoriteLevel, item.id))
    }

    protected open fun setFavoriteVisible(isVisible: Boolean) {
        buttonFavorite.visibility = if (isVisible) VISIBLE else GONE
    }

    protected open fun setFavoriteSelected(isSelected: Boolean) {
        buttonFavorite.setSelected(isSelected)
    }

    open fun setStudyTodayCount() {
        // The count comes back as a String and is shown as-is, with no formatting here.
        val count = UserSettings.queryStudyTodayCount()

        setTextTodayCount(count)
    }

    protected open fun setTextTodayCount(text: String) {
        textBubbleTodayCount.text = text
    }

    /* *******************************************************************
	 * 
	 * Google Backup 알림
	 * 
	 *********************************************************************
	 */
    /**
     * 단어 북마크를 처리한 후 구글 백업 체크가 필요한 상태인지 검사한다.
     */
    protected open fun checkGoogleBackupRemind() {
        val totalCount = EditedDataManager.getTotalCount() // 북마크 토탈 개수

        // Both bounds are exclusive. With backupRemindThreshold 10, the dialog shows for totals 11 to 899
        // and never at 900 or more.
        if (totalCount > UserSettings.getBackupRemindThreshold() && totalCount < 900) {
            // Nothing here records that the dialog was shown, so it can reappear on every bookmark
            // added while the total stays in range.
            showDialogGoogleBackupRemind()
        }
    }

    protected open fun showDialogGoogleBackupRemind() {
        val dialog = HintDialog()
        dialog.show()
    }

    internal fun hideTodayCountBubble(show: Boolean) {
        bubbleTodayCount.visibility = GONE
    }

    internal fun applyUiForQuizType() {
        // All five layouts are hidden first, then at most one is shown; a quiz type outside these
        // five leaves every layout hidden.
        val quizType = QuizLogger.quizType

        layoutQuizType4x1.visibility = GONE
        layoutQuizType4x1Switch.visibility = GONE
        layoutQuizTypeSpelling.visibility = GONE
        layoutQuizTypeOrderingTalk.visibility = GONE
        layoutQuizTypeOrderingPattern.visibility = GONE

        if (quizType === x1CHOICE) {
            layoutQuizType4x1.visibility = VISIBLE
        } else if (quizType === x1CHOICE_SWITCH) {
            layoutQuizType4x1Switch.visibility = VISIBLE
        } else if (quizType === SPELLING) {
            layoutQuizTypeSpelling.visibility = VISIBLE
        } else if (quizType === ORDERING_TALK) {
            layoutQuizTypeOrderingTalk.visibility = VISIBLE
        } else if (quizType === ORDERING_PATTERN) {
            layoutQuizTypeOrderingPattern.visibility = VISIBLE
        }

        // These two checks are complementary: the difficulty button appears for spelling and
        // ordering types, the switch button for the two choice types, so at most one of them is
        // visible.
        showDifficultyButton()
        showSwitchButton()
    }

    private fun showDifficultyButton() {
        val quizType = QuizLogger.quizType

        if (quizType === SPELLING ||
            quizType === ORDERING_TALK ||
            quizType === ORDERING_PATTERN
        ) {
            layoutButtonDifficulty.visibility = VISIBLE
        } else {
            layoutButtonDifficulty.visibility = GONE
        }
    }

    private fun updateDifficultyButton(diffi: QuizLogger.QuizDifficulty) {
        // All three tints are cleared before one is applied, so switching from EASY to HARD leaves
        // only the hard icon colored.
        iconDifficultyEasy.clearColorFilter()
        iconDifficultyNormal.clearColorFilter()
        iconDifficultyHard.clearColorFilter()

        if (diffi === QuizLogger.QuizDifficulty.EASY) {
            iconDifficultyEasy.setColorFilter(ThemeUtils.getMainContentPreColor())
        } else if (diffi === QuizLogger.QuizDifficulty.NORMAL) {
            iconDifficultyNormal.setColorFilter(ThemeUtils.getMainContentPreColor())
        } else if (diffi === QuizLogger.QuizDifficulty.HARD) {
            iconDifficultyHard.setColorFilter(ThemeUtils.getMainContentPreColor())
        }
    }

    private fun showSwitchButton() {
        val quizType = QuizLogger.quizType

        if (quizType === x1CHOICE ||
            quizType === x1CHOICE_SWITCH
        ) {
            layoutButtonSwitch.visibility = VISIBLE
        } else {
            layoutButtonSwitch.visibility = GONE
        }
    }

    private fun updateSwitchModeButton(mode: QuizLogger.ChoiceMode) {
        // NORMAL and SWITCH share one icon and SWITCH is told apart only by the theme tint; NORMAL
        // does not clear a tint itself and relies on the caller having cleared it.
        if (mode === QuizLogger.ChoiceMode.NORMAL) {
            buttonSwitch.setImageResource(R.drawable.switching_icon)
        } else if (mode === QuizLogger.ChoiceMode.SWITCH) {
            buttonSwitch.setImageResource(R.drawable.switching_icon)
            buttonSwitch.setColorFilter(ThemeUtils.getMainContentPreColor())
        } else if (mode === QuizLogger.ChoiceMode.RANDOM) {
            buttonSwitch.setImageResource(R.drawable.random_icon)
        }
    }

    internal fun applyTheme() {
        // Icons, backgrounds and colors all come from ThemeUtils, so calling this again after a
        // theme change repaints the controls; the bubble text uses the status bar color.
        val fbIconRes = ThemeUtils.getFavoriteIconRes()
        val sbIconRes = ThemeUtils.getSimpleActionbarIconRes()
        val bgResId = ThemeUtils.getDetailBgRes()
        val textColor = ThemeUtils.getStatusBarColor()

        buttonFavorite.setImageResource(fbIconRes)
        buttonSimpleActionbar.setImageResource(sbIconRes)
        containerQuizContent.setBackgroundResource(bgResId)
        textBubbleTodayCount.setTextColor(textColor)

        navigator.setBackgroundColor(ThemeUtils.getContentBgColor())
        layoutQuizSliderOff.applyThemeBackground()
        // The submit button's background and label are themed together, with null passed for the
        // third argument.
        ThemeUtils.applyThemeBackgroundAndText(buttonSubmit, textButtonSubmit, null)
    }
}
