/*
 * Extends BasePatternSub with a one-time TTS help dialog, a detail section that expands and
 * collapses, and a notice when pattern content is shown in ABC order. initialize must run before
 * updateContent or the voice click, because both read the lateinit fragment. The detail state is
 * saved through UserSettings.updateQuizSkipSimpleRight and read back on each updateContent, so the
 * next item opens in the same state. After each content update, the fragment's container re-lays
 * itself out on a runnable posted to layoutMain.
 */
package lib.lannovik.learning

import android.view.View
import lib.lannovik.BasePatternSub
import lib.lannovik.R
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.popup.EventLogger
import lib.lannovik.speech.TtsSettingDialog

open class PatternSub : BasePatternSub() {
    /**
     * Set only in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseFragment: LearningFragment

    protected open var mIsOpenDetail: Boolean = false

    override fun onClickVoicePattern() {
        super.onClickVoicePattern()
        showTTSHelpDialog()
    }

    protected open fun showTTSHelpDialog() {
        // The dialog appears only while isSawTutorial is false; on completion it opens settings by
        // clicking the action bar's setting button.
        if (!UserSettings.isSawTutorial()) {
            val dialog = TtsSettingDialog(object : TtsSettingDialog.CompletionCallback {
                override fun onComplete() {
                    mBaseFragment.mActionBar.performClickButtonSetting()
                }
            })
            dialog.show()
        }
    }

    internal open fun onClickMoreDetail() {
        showDetail()
    }

    protected open fun showDetail() {
        // The setting is toggled and saved before the UI changes. For example, false becomes true,
        // is stored, and the section opens.
        mIsOpenDetail = !mIsOpenDetail
        UserSettings.updateQuizSkipSimpleRight(mIsOpenDetail)
        updateDetailUi(mIsOpenDetail)
    }

    open fun getMainContentHeight(): Int {
        val top = layoutMain.top
        // For example, top 100, bottom 700 and an icon 48 high give 700 - 100 - 48 = 552.
        return layoutMain.bottom - top - iconTts.height
    }

    private fun updateUiCloseDetail() {
        buttonMore.isSelected = false
        textMore.setText(R.string.text_button_more_detail)
        layoutDetailPattern.visibility = View.GONE
    }

    private fun updateUiOpenDetail() {
        buttonMore.isSelected = true
        // The label is cleared while open, so only the button's selected state shows.
        textMore.setText("")
        layoutDetailPattern.visibility = View.VISIBLE
    }

    open fun initialize(fragment: LearningFragment) {
        super.initialize()
        this.mBaseFragment = fragment
    }

    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)
        notifyIgnoreAbcOrder(categoryItem)

        // Reads back the stored open state, so the layout matches the previous item.
        mIsOpenDetail = UserSettings.isQuizSkipSimpleRight()

        if (mIsOpenDetail) {
            updateUiOpenDetail()
        } else {
            updateUiCloseDetail()
        }

        // Posting defers updateLayout until the queued layout pass has applied the GONE or VISIBLE
        // change above.
        layoutMain.post(object : Runnable {
            override fun run() {
                mBaseFragment.mContainer.updateLayout()
            }
        })

    }

    private fun notifyIgnoreAbcOrder(categoryItem: CategoryItem2) {
        if (isFirstItemDuringABCOrder(categoryItem)) {
            EventLogger.showNotice(
                R.string.des_noti_pattern_only_content_order,
                null
            )
        }
    }

    private fun isFirstItemDuringABCOrder(categoryItem: CategoryItem2): Boolean {
        // True only when ABC order is on and the item is at position 1 in its category, so the
        // notice fires on that item alone.
        return SettingDataManager.isAbcOrder
                && categoryItem.getPositionInCategory() == 1
    }

    protected open fun updateDetailUi(show: Boolean) {
        if (show) {
            updateUiOpenDetail()
        } else {
            updateUiCloseDetail()
        }
    }

}
