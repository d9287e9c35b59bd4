/*
 * Drives the "others" block of a settings screen: favorites, wrong answers, app-off timeout,
 * alarm-off, progress reset, Google backup and pincode rows. The row containers and headerOthers
 * are assigned outside this class, and setBaseActivity must be called before initView. initView
 * looks up each row's icon, title, summary and underline children, fills them from
 * SettingDataManager and AppManager, then styles them through ThemeUtils. The click handlers open
 * dialogs or start activities, write new values into SettingDataManager and re-derive the affected
 * summary text. The pincode and Google backup rows bind their children only under a condition, and
 * the theme step repeats that same condition so it never touches views that were left unbound.
 */
package lib.lannovik.setting.others

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.popup.DialogLoading
import lib.lannovik.popup.EventLogger
import lib.lannovik.setting.SettingActivity2

open class OthersSettingsBase {

    /**
     * Each row container and headerOthers must be assigned before initView runs, because reading
     * an unassigned lateinit throws UninitializedPropertyAccessException. The child views below
     * are bound by the init methods.
     */
    protected lateinit var headerOthers: TextView
    protected lateinit var itemFavorite: LinearLayout
    protected lateinit var itemFavoriteIcon: ImageView
    protected lateinit var itemFavoriteTitle: TextView
    protected lateinit var itemFavoriteSummary: TextView
    protected lateinit var itemFavoriteUnderline: View

    protected lateinit var itemWrongAnswers: LinearLayout
    protected lateinit var itemWrongAnswersIcon: ImageView
    protected lateinit var itemWrongAnswersTitle: TextView
    protected lateinit var itemWrongAnswersSummary: TextView
    protected lateinit var itemWrongAnswersUnderline: View

    protected lateinit var itemOffApp: LinearLayout
    protected lateinit var itemOffAppIcon: ImageView
    protected lateinit var itemOffAppTitle: TextView
    protected lateinit var itemOffAppSummary: TextView
    protected lateinit var itemOffAppUnderline: View

    protected lateinit var itemOffForAlarm: LinearLayout
    protected lateinit var itemOffForAlarmIcon: ImageView
    protected lateinit var itemOffForAlarmTitle: TextView
    protected lateinit var itemOffForAlarmSummary: TextView
    protected lateinit var itemOffForAlarmUnderline: View

    protected lateinit var itemDeleteHistory: LinearLayout
    protected lateinit var itemDeleteHistoryIcon: ImageView
    protected lateinit var itemDeleteHistoryTitle: TextView
    protected lateinit var itemDeleteHistorySummary: TextView
    protected lateinit var itemDeleteHistoryUnderline: View

    /**
     * These child views are bound only on API 23 and above. On older versions they stay unassigned
     * and the whole row is hidden.
     */
    protected lateinit var itemGoogleBackup: LinearLayout
    protected lateinit var itemGoogleBackupIcon: ImageView
    protected lateinit var itemGoogleBackupTitle: TextView
    protected lateinit var itemGoogleBackupSummary: TextView
    protected lateinit var itemGoogleBackupUnderline: View

    /**
     * These child views, the toggle included, are bound only when the pincode feature was on at
     * init time. Otherwise the row is hidden and they stay unassigned.
     */
    protected lateinit var itemPincodeSetting: LinearLayout
    protected lateinit var itemPincodeSettingIcon: ImageView
    protected lateinit var itemPincodeSettingTitle: TextView
    protected lateinit var itemPincodeSettingSummary: TextView
    protected lateinit var itemPincodeSettingToggle: CheckBox
    protected lateinit var itemPincodeSettingUnderline: View

    /**
     * Supplies resources to shownAppTime and receives resetUi after a reset. It must be set before
     * initView, since initOffApp already reads shownAppTime.
     */
    private lateinit var baseActivity: SettingActivity2
    /**
     * Holds the dialog created by the most recent showLoading call so that hideLoading can dismiss
     * it. It stays null until the first call.
     */
    private var loadingDialog: DialogLoading? = null

    open fun setBaseActivity(activity: SettingActivity2) {
        baseActivity = activity
    }

    /**
     * The init steps must come before applyTheme, because the theme methods read the child views
     * these steps bind.
     */
    protected open fun initView() {

        initFavorite()

        initWrongAnswers()

        initOffApp()

        initOffForAlarm()

        initDeleteHistory()

        initPincodeSetting()

        initGoogleBackup()

        applyTheme()
    }

    private fun initFavorite() {
        itemFavoriteIcon = itemFavorite.findViewById(R.id.image_item_setting_icon)
        itemFavoriteTitle = itemFavorite.findViewById(R.id.text_item_setting_title)
        itemFavoriteSummary = itemFavorite.findViewById(R.id.text_item_setting_summary)
        itemFavoriteUnderline = itemFavorite.findViewById(R.id.underline)

        itemFavoriteIcon.setImageResource(R.drawable.setting_bookmark)
        itemFavoriteTitle.setText(R.string.setting_favorite_setting_title)
        // Only the title is shown for this row, so the summary view is collapsed.
        itemFavoriteSummary.visibility = View.GONE
    }

    private fun initWrongAnswers() {
        itemWrongAnswersIcon = itemWrongAnswers.findViewById(R.id.image_item_setting_icon)
        itemWrongAnswersTitle = itemWrongAnswers.findViewById(R.id.text_item_setting_title)
        itemWrongAnswersSummary = itemWrongAnswers.findViewById(R.id.text_item_setting_summary)
        itemWrongAnswersUnderline = itemWrongAnswers.findViewById(R.id.underline)

        itemWrongAnswersIcon.setImageResource(R.drawable.setting_wronganswers)
        itemWrongAnswersTitle.setText(R.string.setting_done_setting_title)
        itemWrongAnswersSummary.visibility = View.GONE
    }

    private fun initOffApp() {
        itemOffAppIcon = itemOffApp.findViewById(R.id.image_item_setting_icon)
        itemOffAppTitle = itemOffApp.findViewById(R.id.text_item_setting_title)
        itemOffAppSummary = itemOffApp.findViewById(R.id.text_item_setting_summary)
        itemOffAppUnderline = itemOffApp.findViewById(R.id.underline)

        itemOffAppIcon.setImageResource(R.drawable.setting_off_icon)
        itemOffAppTitle.setText(R.string.setting_onscreen_expire_time_title)
        // The summary is derived from the stored timeout and set again after each dialog selection
        // in onClickOffApp.
        itemOffAppSummary.text = shownAppTime
    }

    /**
     * offAppTimeout is treated as an absolute epoch-millis deadline. A value of 0 or below shows
     * the first entry of the expire-time titles array. A future deadline is formatted with
     * DateUtils at minute resolution and wrapped in the relative-time format string. A positive
     * deadline already in the past, such as now minus 1000, yields an empty summary.
     */
    private val shownAppTime: String
        get() {
            val expired = SettingDataManager.offAppTimeout
            val now = System.currentTimeMillis()
            var timeString = ""
            if (expired > 0) {
                if (expired > now) {
                    // Formatting uses the application context, while the surrounding format string
                    // comes from baseActivity's resources.
                    val time = DateUtils.getRelativeDateTimeString(BaseApplication2.getAppContext(), expired, DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME).toString()
                    timeString = baseActivity.resources.getString(R.string.format_guide_message_for_relative_time, time)
                }
            } else {
                timeString = baseActivity.resources.getStringArray(R.array.setting_onscreen_expire_time_titles)[0]
            }
            return timeString
        }

    private fun initOffForAlarm() {
        itemOffForAlarmIcon = itemOffForAlarm.findViewById(R.id.image_item_setting_icon)
        itemOffForAlarmTitle = itemOffForAlarm.findViewById(R.id.text_item_setting_title)
        itemOffForAlarmSummary = itemOffForAlarm.findViewById(R.id.text_item_setting_summary)
        itemOffForAlarmUnderline = itemOffForAlarm.findViewById(R.id.underline)

        itemOffForAlarmIcon.setImageResource(R.drawable.setting_clock_icon)
        itemOffForAlarmTitle.setText(R.string.setting_turn_off_alarm_title)

        // The summary view is shown only when there is text to display. onClickOffForAlarm repeats
        // the same branch after the dialog closes.
        val summary = summaryOffForAlarmInterval
        if (!TextUtils.isEmpty(summary)) {
            itemOffForAlarmSummary.visibility = View.VISIBLE
            itemOffForAlarmSummary.text = summary
        } else {
            itemOffForAlarmSummary.visibility = View.GONE
        }
    }

    /**
     * This returns the stored interval text only while offForAlarm is true. When it is false the
     * result is empty, and callers then hide the summary.
     */
    private val summaryOffForAlarmInterval: String
        get() {
            val interval = SettingDataManager.offForAlarmTimeInterval
            return if (SettingDataManager.offForAlarm) interval else ""
        }

    private fun initGoogleBackup() {
        // This API 23 check must stay identical to the one in applyThemeGoogleBackup. Otherwise
        // styling would read the child views that are left unbound here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemGoogleBackupIcon = itemGoogleBackup.findViewById(R.id.image_item_setting_icon)
            itemGoogleBackupTitle = itemGoogleBackup.findViewById(R.id.text_item_setting_title)
            itemGoogleBackupSummary = itemGoogleBackup.findViewById(R.id.text_item_setting_summary)
            itemGoogleBackupUnderline = itemGoogleBackup.findViewById(R.id.underline)

            itemGoogleBackupIcon.setImageResource(R.drawable.setting_backup)
            itemGoogleBackupTitle.setText(R.string.title_google_backup)
            itemGoogleBackupSummary.visibility = View.GONE
        } else {
            itemGoogleBackup.visibility = View.GONE
        }
    }

    private fun initDeleteHistory() {
        itemDeleteHistoryIcon = itemDeleteHistory.findViewById(R.id.image_item_setting_icon)
        itemDeleteHistoryTitle = itemDeleteHistory.findViewById(R.id.text_item_setting_title)
        itemDeleteHistorySummary = itemDeleteHistory.findViewById(R.id.text_item_setting_summary)
        itemDeleteHistoryUnderline = itemDeleteHistory.findViewById(R.id.underline)

        itemDeleteHistoryIcon.setImageResource(R.drawable.setting_delete)
        itemDeleteHistoryTitle.setText(R.string.setting_reset_progress_title)
        itemDeleteHistorySummary.setText(R.string.setting_reset_progress_description)
    }

    private fun initPincodeSetting() {
        //@ 패스코드 설정하기
        val pincodeInfo = AppManager.getPincodeInfo()
        // isPincodeOn decides both whether the child views are bound and whether the row exists.
        // applyThemePincodeSetting reads it again and relies on getting the same answer.
        if (pincodeInfo.isPincodeOn) {
            itemPincodeSettingIcon = itemPincodeSetting.findViewById(R.id.image_item_setting_icon)
            itemPincodeSettingTitle = itemPincodeSetting.findViewById(R.id.text_item_setting_title)
            itemPincodeSettingSummary = itemPincodeSetting.findViewById(R.id.text_item_setting_summary)
            itemPincodeSettingToggle = itemPincodeSetting.findViewById(R.id.check_item_setting_toggle)
            itemPincodeSettingUnderline = itemPincodeSetting.findViewById(R.id.underline)

            itemPincodeSettingIcon.setImageResource(R.drawable.setting_passcode)
            itemPincodeSettingTitle.setText(R.string.title_set_pincode)
            itemPincodeSettingSummary.setText(R.string.des_set_pincode)

            itemPincodeSettingToggle.visibility = View.VISIBLE
            // The toggle mirrors the stored usePin flag. onClickPincodeSetting unchecks it only
            // when switching the pin off.
            itemPincodeSettingToggle.isChecked = usePin
        } else {
            itemPincodeSetting.visibility = View.GONE
        }
    }

    private val usePin: Boolean
        get() = SettingDataManager.usePin

    private fun applyTheme() {
        // The header gets its own gray text style. Each row then gets the shared item style,
        // summary color and divider color.
        ThemeUtils.applyGrayTextStyle(headerOthers)
        applyThemeFavorite()
        applyThemeWrongAnswers()
        applyThemeOffApp()
        applyThemeOffForAlarm()
        applyThemeDeleteHistory()
        applyThemePincodeSetting()
        applyThemeGoogleBackup()
    }

    private fun applyThemeFavorite() {
        ThemeUtils.applySettingItemStyle(itemFavorite, itemFavoriteTitle)
        itemFavoriteSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemFavoriteUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeWrongAnswers() {
        ThemeUtils.applySettingItemStyle(itemWrongAnswers, itemWrongAnswersTitle)
        itemWrongAnswersSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemWrongAnswersUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeOffApp() {
        ThemeUtils.applySettingItemStyle(itemOffApp, itemOffAppTitle)
        itemOffAppSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemOffAppUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeOffForAlarm() {
        ThemeUtils.applySettingItemStyle(itemOffForAlarm, itemOffForAlarmTitle)
        itemOffForAlarmSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemOffForAlarmUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeGoogleBackup() {
        // This guard matches initGoogleBackup. Below API 23 the row is already gone and its
        // children were never bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ThemeUtils.applySettingItemStyle(itemGoogleBackup, itemGoogleBackupTitle)
            itemGoogleBackupSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            itemGoogleBackupUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }

    private fun applyThemeDeleteHistory() {
        ThemeUtils.applySettingItemStyle(itemDeleteHistory, itemDeleteHistoryTitle)
        itemDeleteHistorySummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        itemDeleteHistoryUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemePincodeSetting() {
        // This mirrors the guard in initPincodeSetting, so the toggle drawable is applied only
        // when the toggle was bound.
        if (AppManager.getPincodeInfo().isPincodeOn) {
            ThemeUtils.applySettingItemStyle(itemPincodeSetting, itemPincodeSettingTitle)
            itemPincodeSettingSummary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            itemPincodeSettingToggle.setButtonDrawable(ThemeUtils.getCheckboxRes())
            itemPincodeSettingUnderline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }

    /**
     * A level of -1 means there is nothing to open, so no activity is started. Any other level is
     * passed under the "edit_level" key.
     */
    private fun moveEditedListActivity(level: Int) {
        if (level != -1) {
            val bundle = Bundle()
            bundle.putInt("edit_level", level)
            AppManager.startEditedListActivity(bundle)
        }

    }

    internal open fun onClickFavorite() {
        // If EditedItems reports -1 for this level, the click does nothing.
        val level = EditedItems.Level.favoriteLevel
        moveEditedListActivity(level)
    }

    internal open fun onClickWrongAnswers() {
        val level = EditedItems.Level.wrongLevel
        moveEditedListActivity(level)

    }

    protected open fun onClickOffApp() {
        val dialog = DialogOffApp()
        dialog.setListener(object : DialogOffApp.SelectListener {
            // v!! throws a NullPointerException if the dialog reports a null value. After the
            // value is stored, the summary is recomputed so it reflects the new deadline.
            override fun action(v: Long?, label: String?) {
                SettingDataManager.offAppTimeout = v!!

                itemOffAppSummary.text = shownAppTime
            }
        })
        dialog.show()
    }

    protected open fun onClickOffForAlarm() {

        val dialog = DialogOffForAlarm()
        dialog.setListener(object : DialogOffForAlarm.SelectListener {
            // The listener receives no value. The summary is re-read from SettingDataManager and
            // its visibility toggled exactly as in initOffForAlarm.
            override fun action() {
                val summary = summaryOffForAlarmInterval
                if (!TextUtils.isEmpty(summary)) {
                    itemOffForAlarmSummary.visibility = View.VISIBLE
                    itemOffForAlarmSummary.text = summary
                } else {
                    itemOffForAlarmSummary.visibility = View.GONE
                }
            }
        })

        dialog.show()
    }

    protected open fun onClickGoogleBackup() {
        DialogGoogleBackup().show()
    }

    protected open fun onClickDeleteHistory() {
        // The reset runs only from the confirm callback. Dismissing the dialog leaves all stored
        // progress untouched.
        EventLogger.showConfirmDialog(R.drawable.setting_delete, R.string.setting_reset_progress_dialog_title, R.string.setting_reset_progress_dialog_description, object : EventLogger.OnConfirmListener {
            override fun onConfirm() {
                resetProgress()
            }
        })
    }

    protected open fun resetProgress() {
        // The steps run in order: user items, edited lists, category state and repeat state are
        // cleared first, then the activity UI is reset. The loading dialog spans all of these
        // calls.
        showLoading()

        UserSettings.deleteAllItems()

        EditedDataManager.resetEditedList()

        CategoryRepository.resetCategory()

        RepeatManager.getInstance().reset()

        baseActivity.resetUi()

        hideLoading()

    }

    protected open fun showLoading() {
        // A new dialog is created on every call, and the field always points at the newest one.
        loadingDialog = DialogLoading()
        loadingDialog?.show()
    }

    protected open fun hideLoading() {
        loadingDialog?.dismiss()
    }

    protected open fun onClickPincodeSetting() {
        // Turning the pin off clears the stored code and flag, then unchecks the toggle at once.
        // Turning it on goes through the overlay permission flow and does not touch the toggle
        // here.
        if (SettingDataManager.usePin) {
            SettingDataManager.pinCode = ""
            SettingDataManager.usePin = false

            itemPincodeSettingToggle.isChecked = false
        } else {
            checkDrawOverlayPermisson()
        }
    }

    private fun checkDrawOverlayPermisson() {
        // Settings.canDrawOverlays exists only from API 23, so older versions start the overlay
        // service directly. On newer versions, permission is requested first if missing, using the
        // request code AppManager receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(BaseApplication2.getAppContext())) {
                AppManager.requestOverlayPermission(10001)
            } else {
                AppManager.startOverlayService()
            }
        } else {
            AppManager.startOverlayService()
        }
    }
}
