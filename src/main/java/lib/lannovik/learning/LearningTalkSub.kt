/*
 * Talk card for the learning screen, bound to a LearningFragment by setFragment. It notifies the
 * fragment's container after each update and offers TTS help after the voice button is clicked.
 */
package lib.lannovik.learning

import lib.lannovik.BaseTalkSub
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.speech.TtsSettingDialog

open class LearningTalkSub : BaseTalkSub() {

    private lateinit var baseFragment : LearningFragment



    override fun onClickVoiceTalkButton() {
        super.onClickVoiceTalkButton()
        showTTSHelpDialog()
    }


    // Shown until the tutorial has been seen
    protected fun showTTSHelpDialog() {
        if (UserSettings.isSawTutorial())  return

        TtsSettingDialog(object : TtsSettingDialog.CompletionCallback {
            override fun onComplete() {
                // Completing the dialog opens the action bar's settings through a simulated click.
                baseFragment.mActionBar.performClickButtonSetting()
            }
        }).show()
    }


    fun setFragment(fragment : LearningFragment) {
        super.initialize()
        baseFragment = fragment
    }


    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)

        layoutMain.post{
            baseFragment.mContainer.onContentUpdated()
        }
    }


    fun getMainContentHeight() : Int{
        // With top 100, bottom 600 and an icon height of 48, this gives 452. Before layout, top,
        // bottom and the icon height are all zero, so the result is zero.
        return layoutMain.bottom - layoutMain.top - iconTts.height
    }
}
