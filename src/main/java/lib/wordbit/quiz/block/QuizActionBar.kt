package lib.wordbit.quiz.block

import android.os.Bundle
import android.view.View
import lib.wordbit.AppInfo
import lib.wordbit.BaseActionBar
import lib.wordbit.BaseItemController
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik._deprecate.LearnSettings

open class QuizActionBar : BaseActionBar() {

    /**
     * Must be assigned via setQuizSub before any callback or subscribe call runs, or the lateinit
     * access throws.
     */
    private lateinit var quizBlock: QuizBlock

    protected open fun registerCallbacks() {

        RepeatManager.showSettingDialog(object : RepeatManager.SettingListener {
            override fun onSkipToNextSet() {
                quizBlock.baseFragment.mItemContoller.moveEndItemInRepeat()
            }

            override fun onCountChanged() {
                // The current item is re-subscribed only when advanceCategory reports true.
                if (RepeatManager.getInstance().advanceCategory()) {
                    quizBlock.baseFragment.subscribeItem(BaseItemController.Move.CURRENT)
                }
            }

            override fun onSettingConfirmed() {
                updateRepeatButton()
            }
        })
    }

    protected open fun openEditLevel() {
        val bundle = Bundle()
        bundle.putInt("edit_level", EditedItems.Level.currentLevel())
        AppInfo.AppManager.launchEditor(bundle)
    }

    fun setQuizSub(quizSub: QuizBlock) {
        this.quizBlock = quizSub
    }

    override fun hideRepeatButton() {
        super.hideRepeatButton()

        // Word-list button stays hidden and the wrong-list button shown whenever the repeat button
        // is hidden.
        toggleButtons()

        //퀴즈 액션바를 사용하므로 설정에 따라서 적용한다.
        showAreaActionBar(LearnSettings.isShowActionbar())
    }

    private fun toggleButtons() {
        buttonWordlist.visibility = View.GONE
        buttonWronglist.visibility = View.VISIBLE
    }


    fun setMode() {
        if (isSupportRepeatMode()) {

            showRepeatButton(true)
        } else {

            showRepeatButton(false)
            // Repeat is switched off when unsupported, so it cannot stay on behind a hidden
            // button.
            RepeatManager.getInstance().repeatOn = false
        }
        // Runs in both branches so the button always reflects the final repeatOn state.
        updateRepeatButton()
    }

    // Repeat mode is only available outside random mode and for the edited category type
    private fun isSupportRepeatMode(): Boolean {
        return !SettingDataManager.instance.isRandomMode() &&
                UserSettings.instance.getCategoryType() == EditedItems.Type.currentType()
    }

    override fun subscribeCategory2(action: BaseItemController.Move) {
        quizBlock.baseFragment.subscribeCategory(action)
    }

    override fun subscribeLearnLevel2(action: BaseItemController.Move) {

        quizBlock.baseFragment.subscribeLearnLevel(action)
    }
}
