/*
 * Lets the user mark the current item as unknown, uncertain or learned (levels 1, 2 and 3) with
 * three toggle buttons, and keeps the stored level in EditedDataManager. A click uses the button's
 * selected state to decide between deleting the level and adding it, then updateButtons reads the
 * stored level back and reselects the buttons from it. Adding a level also shows a toast and may
 * open the backup reminder. A subclass must assign the views before calling initView or
 * setCategoryItem. Clicks have no effect until setCategoryItem supplies an item.
 */
package lib.lannovik

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import lib.page.core.ver2.util.ToastUtil
import lib.lannovik.data.setting.UserSettings
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.popup.HintDialog
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.util.ViewHelper

abstract class BaseLearnLevelButtons {


    /**
     * Assigned by a subclass; reading any of these before assignment throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var learnLevelButtons: LinearLayout
    protected lateinit var unknownButton: LinearLayout
    protected lateinit var unknownIcon: ImageView
    protected lateinit var unknownText: TextView
    protected lateinit var uncertainButton: LinearLayout
    protected lateinit var uncertainIcon: ImageView
    protected lateinit var uncertainText: TextView
    protected lateinit var learnedButton: LinearLayout
    protected lateinit var learnedIcon: ImageView
    protected lateinit var learnedText: TextView

    private var mDataManager: UserSettings? = null
    /**
     * Stays null until setCategoryItem, and while it is null the three update methods change
     * nothing.
     */
    protected var mCurrentItem: CategoryItem2? = null

    protected fun onClickUnknown(view: View) {
        ViewHelper.clearSelection(unknownButton)
        updateUnknown(view)
    }

    protected fun onClickUncertain(view: View) {
        ViewHelper.clearSelection(uncertainButton)
        updateUncertain(view)
    }

    protected fun onClickLearned(view: View) {
        ViewHelper.clearSelection(learnedButton)
        updateLearned(view)
    }

    protected fun initialize() {
        mDataManager = UserSettings
    }

    protected open fun initView() {
        applyTheme()
        showButtons()
    }


    /**
     * Replaces the item and refreshes the selection from storage at once, so the buttons never
     * show the previous item's level.
     */
    fun setCategoryItem(item: CategoryItem2) {
        mCurrentItem = item

        updateButtons()
    }

    /**
     * 학습 레벨: 1 = unknown, 2 = uncertain, 3 = learned
     */
    protected fun updateUnknown(view: View) {
        val item = mCurrentItem

        if (null != item) {
            // A selected button means the item already has this level, so the click removes it; an
            // unselected one means the click adds it.
            val used = view.isSelected()
            if (used) {
                EditedDataManager.deleteLearnLevelItem(1, item.itemId)

            } else {
                EditedDataManager.addLearnLevelItem(1, item)
                ToastUtil.show(R.string.text_learnlevel_item_added_unknown, Toast.LENGTH_SHORT)
                checkGoogleBackupRemind()
            }

            // Called on both paths, so the selection always ends up matching what is stored rather
            // than being flipped locally.
            updateButtons()
        }
    }

    protected fun updateUncertain(view: View) {
        val item = mCurrentItem

        if (null != item) {
            val used = view.isSelected()
            if (used) {
                EditedDataManager.deleteLearnLevelItem(2, item.itemId)

            } else {
                EditedDataManager.addLearnLevelItem(2, item)
                ToastUtil.show(R.string.text_learnlevel_item_added_uncertain, Toast.LENGTH_SHORT)
                checkGoogleBackupRemind()
            }

            updateButtons()
        }
    }

    protected fun updateLearned(view: View) {
        val item = mCurrentItem

        if (null != item) {
            val used = view.isSelected()

            if (used) {
                EditedDataManager.deleteLearnLevelItem(3, item.itemId)
                // Removing the learned level sets the item's repeat stage to 1; adding it (below)
                // sets the stage to 0.
                RepeatManager.getInstance().setItemStage(mCurrentItem, 1)
            } else {
                EditedDataManager.addLearnLevelItem(3, item)
                RepeatManager.getInstance().setItemStage(mCurrentItem, 0)
                ToastUtil.show(R.string.text_learnlevel_item_added_unknown_uncertain, Toast.LENGTH_SHORT)
                checkGoogleBackupRemind()
            }

            updateButtons()
        }
    }

    /**
     * Selects the button of the level stored for the item and clears the other two; with no item,
     * or a stored level that is not 1 to 3, none is selected.
     */
    protected open fun updateButtons() {
        val item = mCurrentItem
        // Stays 0 when there is no item, and 0 matches none of the three levels, so every button
        // is cleared.
        var learnLevelState = 0

        if (null != item) {
            learnLevelState = EditedDataManager.queryLearnLevelByItemId(item.itemId)
        }

        setUnknownSelected(learnLevelState == 1)
        setUncertainSelected(learnLevelState == 2)
        setLearnedSelected(learnLevelState == 3)
    }

    /**
     * Clears all three buttons without consulting storage, unlike updateButtons.
     */
    protected open fun resetButtons() {
        setUnknownSelected(false)
        setUncertainSelected(false)
        setLearnedSelected(false)
    }

    protected open fun setUnknownSelected(selected: Boolean) {
        unknownButton.isSelected = selected
    }

    protected open fun setUncertainSelected(selected: Boolean) {
        uncertainButton.isSelected = selected
    }

    /** Set through the button's own queue, so it may be called from any thread. */
    protected open fun setLearnedSelected(selected: Boolean) {
        learnedButton.post { learnedButton.isSelected = selected }
    }

    protected open fun checkGoogleBackupRemind() {
        val totalCount = EditedDataManager.getTotalCount()

        // Both bounds are strict. With a threshold of 100, totals from 101 to 899 show the
        // reminder, while 100 or 900 do not.
        if (totalCount > UserSettings.getBackupRemindThreshold() && totalCount < 900) {
            showDialogGoogleBackupRemid()
        }
    }

    protected open fun showDialogGoogleBackupRemid() {
        val popupDialog = HintDialog()
        popupDialog.show()
    }

    protected open fun showButtons() {
        // The userMarks setting controls whether the unknown and uncertain buttons are visible.
        showButtonUi(SettingDataManager.userMarks)
        showLabels()
    }

    protected open fun showLabels() {
        showButtonText(isShowLearnlevelButtonText())
    }

    open fun applyTheme() {
        ThemeUtils.applyLearnLevelLayout(learnLevelButtons,
                unknownIcon,
                uncertainIcon,
                learnedIcon)
    }

    /**
     * show가 false면 unknown, uncertain 버튼만 숨기고 learned 버튼은 항상 보인다.
     */
    protected open fun showButtonUi(show: Boolean) {
        if (show) {
            unknownButton.visibility = View.VISIBLE
            uncertainButton.visibility = View.VISIBLE
        } else {
            unknownButton.visibility = View.INVISIBLE
            uncertainButton.visibility = View.INVISIBLE
        }

        learnedButton.visibility = View.VISIBLE
    }

    protected open fun showButtonText(show: Boolean) {
        if (show) {
            // With no activity available the labels keep whatever text they already had.
            val activity = AppManager.getActivity()

            if (null != activity) {
                val res = activity.getResources()
                unknownText.text = res.getString(R.string.dialog_category_toplevel_unknown_title)
                uncertainText.text = res.getString(R.string.dialog_category_toplevel_uncertain_title)
                learnedText.text = res.getString(R.string.dialog_category_toplevel_learned_title)
            }
        } else {
            // Empty text leaves only the icons showing; the views themselves stay visible.
            unknownText.text = ""
            uncertainText.text = ""
            learnedText.text = ""
        }
    }

    /**
     * 탑레벨 버튼 텍스트를 보여줄 것인지, 아니면 아이콘만 보여줄 것인지 check
     */
    private fun isShowLearnlevelButtonText(): Boolean {
        // The count is read before it is incremented, so labels show on the first 15 calls. For
        // example, a stored 14 is raised to 15 and returns true, and the next call reads 15 and
        // returns false without incrementing.
        val count = LearnSettings.getLearnLevelButtonShownCount()

        if (count < 15) {
            LearnSettings.incrementLearnLevelButtonShownCount()
        }

        return count < 15
    }
}
