package lib.wordbit

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import lib.page.core.ver2.util.ToastUtil
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.data.CategoryItem2
import lib.wordbit.data.user.DataManager
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.SettingDataManager
import lib.wordbit.popup.HintDialog
import lib.wordbit.repeat.RepeatManager
import lib.wordbit.util.ViewHelper

/**
 * Holds the three learn-level buttons for one item. Levels are 1 = unknown, 2 = uncertain and 3 =
 * learned, and the selected button mirrors the level stored for mCurrentItem.
 */
abstract class BaseLearnLevelButtons {


    protected lateinit var learnlevel_buttons: LinearLayout
    protected lateinit var button_unknown: LinearLayout
    protected lateinit var icon_unknown: ImageView
    protected lateinit var text_unknown: TextView
    protected lateinit var button_uncertain: LinearLayout
    protected lateinit var icon_uncertain: ImageView
    protected lateinit var text_uncertain: TextView
    protected lateinit var button_learned: LinearLayout
    protected lateinit var icon_learned: ImageView
    protected lateinit var text_learned: TextView

    private var mDataManager: DataManager? = null
    protected var mCurrentItem: CategoryItem2? = null

    protected fun onClickUnKnownButton(view: View) {
        ViewHelper.clearSelection(button_unknown)
        updateUnknown(view)
    }

    protected fun onClickUncertainButton(view: View) {
        ViewHelper.clearSelection(button_uncertain)
        updateUncertain(view)
    }

    protected fun onClickLearnedButton(view: View) {
        ViewHelper.clearSelection(button_learned)
        updateLearned(view)
    }

    protected fun initialize() {
        mDataManager = DataManager
    }

    protected fun initView() {
        applyTheme()
        showButtons()
    }


    /**
     * The views must be bound before this call, because updateButtons touches the lateinit
     * buttons.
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
            // A selected button means the item is already stored at this level, so it takes the
            // other branch.
            val used = view.isSelected()
            if (used) {
                EditedDataManager.queryEditedItemCount(1, item.id)

            } else {
                EditedDataManager.addLearnLevelItem(1, item)
                ToastUtil.showToast(R.string.text_learnlevel_item_added_unknown, Toast.LENGTH_SHORT)
                checkGoogleBackupRemind()
            }

            // Selection is rebuilt from the stored level rather than toggled here, so the buttons
            // follow storage.
            updateButtons()
        }
    }

    protected fun updateUncertain(view: View) {
        val item = mCurrentItem

        if (null != item) {
            val used = view.isSelected()
            if (used) {
                EditedDataManager.queryEditedItemCount(2, item.id)

            } else {
                EditedDataManager.addLearnLevelItem(2, item)
                ToastUtil.showToast(R.string.text_learnlevel_item_added_uncertain, Toast.LENGTH_SHORT)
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
                EditedDataManager.queryEditedItemCount(3, item.id)
                // The repeat stage becomes 1 when the learned button was already selected, and 0
                // below when the item is newly marked learned.
                RepeatManager.getInstance().setItemStage(mCurrentItem, 1)
            } else {
                EditedDataManager.addLearnLevelItem(3, item)
                RepeatManager.getInstance().setItemStage(mCurrentItem, 0)
                ToastUtil.showToast(R.string.text_learnlevel_item_added_unknown_uncertain, Toast.LENGTH_SHORT)
                checkGoogleBackupRemind()
            }

            updateButtons()
        }
    }

    /**
     * Clears all three buttons first, so at most one stays selected. Returns 0 when there is no
     * item or the stored level is not 1 to 3.
     */
    protected fun updateButtons(): Int {
        button_unknown.setSelected(false)
        button_uncertain.setSelected(false)
        button_learned.setSelected(false)

        val item = mCurrentItem
        var learnLevelState = 0

        if (null != item) {
            learnLevelState = EditedDataManager.queryLearnLevelByItemId(item.id)

            if (learnLevelState == 1) {
                button_unknown.setSelected(true)
            } else if (learnLevelState == 2) {
                button_uncertain.setSelected(true)
            } else if (learnLevelState == 3) {
                button_learned.setSelected(true)
            }
        }

        return learnLevelState
    }

    protected fun checkGoogleBackupRemind() {
        val totalCount = EditedDataManager.getTotalCount()

        // Both bounds are strict. With a max combo count of 100, totals from 101 to 899 show the
        // reminder, while 100 or 900 do not.
        if (totalCount > DataManager.getMaxComboCount() && totalCount < 900) {
            showDialogGoogleBackupRemid()
        }
    }

    protected fun showDialogGoogleBackupRemid() {
        val popupDialog = HintDialog()
        popupDialog.show()
    }

    protected fun showButtons() {
        showButtonUi(SettingDataManager.isUserMarks())
        showButtonText(isShowLearnlevelButtonText())
    }

    fun applyTheme() {
        ThemeUtils.applyLearnLevelLayout(learnlevel_buttons,
                icon_unknown,
                icon_uncertain,
                icon_learned)
    }

    /**
     * show가 false면 unknown, uncertain 버튼만 숨기고 learned 버튼은 항상 보인다.
     */
    protected fun showButtonUi(show: Boolean) {
        // INVISIBLE keeps the hidden buttons' space, so the learned button does not shift
        // position.
        if (show) {
            button_unknown.visibility = View.VISIBLE
            button_uncertain.visibility = View.VISIBLE
        } else {
            button_unknown.visibility = View.INVISIBLE
            button_uncertain.visibility = View.INVISIBLE
        }

        // The learned button is visible whatever the value of show.
        button_learned.visibility = View.VISIBLE
    }

    protected fun showButtonText(show: Boolean) {
        if (show) {
            val activity = AppManager.getActivity()

            // Without an activity the labels keep their current text.
            if (null != activity) {
                val res = activity.getResources()
                text_unknown.text = res.getString(R.string.dialog_category_toplevel_unknown_title)
                text_uncertain.text = res.getString(R.string.dialog_category_toplevel_uncertain_title)
                text_learned.text = res.getString(R.string.dialog_category_toplevel_learned_title)
            }
        } else {
            text_unknown.text = ""
            text_uncertain.text = ""
            text_learned.text = ""
        }
    }

    /**
     * 탑레벨 버튼 텍스트를 보여줄 것인지, 아니면 아이콘만 보여줄 것인지 check
     */
    private fun isShowLearnlevelButtonText(): Boolean {
        val count = LearnSettings.getLearnLevelButtonShownCount()

        // The counter stops rising at 15. A count of 14 still shows labels and becomes 15, and
        // every later call returns false.
        if (count < 15) {
            LearnSettings.incrementLearnLevelButtonShownCount()
        }

        return count < 15
    }
}
