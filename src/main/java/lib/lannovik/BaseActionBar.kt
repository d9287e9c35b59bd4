/*
 * Shared action bar logic for a fragment: a subclass binds the view fields and implements the two
 * subscribe callbacks, and the fragment is passed in through initialize. The category button may
 * first ask to turn repeat off, then opens CategoryDialog, whose callbacks update UserSettings and
 * repeat state before asking the subclass to reload at Move.CURRENT. A java.util.Timer started by
 * startClockTimer calls refreshClock every second on the timer's own thread, which rewrites the
 * clock, AM/PM and date views. updateActionbarCategoryText fills the title and "(index/count)"
 * label from either the current category item or the edited-level list.
 */
package lib.lannovik

import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.category.CategoryDialog
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.popup.DialogModeChange
import lib.lannovik.util.DateFormats

abstract class BaseActionBar {

    // 다른 곳에서 설정
    protected lateinit var baseFragment: Fragment

    /**
     * These views are lateinit, so the subclass must assign them before initView, applyTheme or
     * any update method runs, or access throws UninitializedPropertyAccessException.
     */
    protected lateinit var actionbar : LinearLayout
    protected lateinit var textAmpm : TextView
    protected lateinit var textClock : TextView
    protected lateinit var textDate: TextView
    protected lateinit var 	 layoutFunctions: LinearLayout
    protected lateinit var 	 simpleActionbarBottom: LinearLayout
    protected lateinit var 	 buttonCategory :RelativeLayout
    protected lateinit var 	 iconCategoryMore: ImageView
    protected lateinit var 	 textCategory :TextView
    protected lateinit var 	 textCategoryCount :TextView
    protected lateinit var 	 buttonSearch :ImageButton
    protected lateinit var 	 buttonSetting :ImageButton
    protected lateinit var 	 buttonWronglist : ImageButton
    protected lateinit var 	 buttonWordlist : ImageButton
    protected lateinit var 	 buttonRepeat :Button
    protected lateinit var 	 buttonChangeMode :ImageButton

    /**
     * Null until the first startClockTimer; stopClockTimer cancels the timer but leaves the
     * reference set.
     */
    private var clockTimer : Timer? = null

    /**
     * Called with Move.CURRENT after a learn level is picked in the category dialog, so the
     * subclass reloads for the new level.
     */
    protected abstract fun subscribeLearnLevel2(move: BaseItemController.Move)
    protected abstract fun subscribeCategory2(move: BaseItemController.Move)

    protected open fun onClickButtonSearch() {
        AppManager.showSearch(true)
    }

    protected open fun finishActivity() {
        AppManager.onFinish()
        baseFragment.activity!!.finish()
    }

    protected open fun onClickButtonCategory() {
        val repeatManager = RepeatManager.getInstance()
        // With repeat on and nothing pending, the category dialog opens only after the user
        // confirms turning repeat off; otherwise it opens at once.
        if (repeatManager.getRepeatOn() && !RepeatManager.getPending()) {
            RepeatManager.showRepeatOffDialog(object : RepeatManager.RepeatOffListener {
                override fun onConfirm() {
                    showCategoryDialog()
                }
            })
        } else {
            showCategoryDialog()
        }

    }

    protected open fun showCategoryDialog() {
        val categoryDialog = CategoryDialog()
        categoryDialog.setLevelListener(object : CategoryDialog.LevelListener {
            override fun onLevelSelected(level: String) {
                // A level pick resets the edited info for that level and turns repeat off before
                // the subclass reloads.
                UserSettings.resetEditedInfo(level)
                val repeatManager = RepeatManager.getInstance()
                repeatManager.setRepeatOn(false)
                subscribeLearnLevel2(BaseItemController.Move.CURRENT)
            }
        })
        categoryDialog.setSelectionValidator(object :CategoryDialog.SelectionValidator{
            // Saves the chosen ids first, so they are stored even when the check fails; returns
            // false only when the navigator yields no first category.
            override fun isValid(list: MutableList<Int>?): Boolean {
                UserSettings.updateCategoryIds(list!!)

                val category = CategoryRepository.CategoryNavigator.getFirstItem()
                var isSelected = false
                if (category != null) {
                    CategoryRepository.CategoryNavigator.setCurrentItem(category)
                    RepeatManager.setPending(false)
                    subscribeCategory2(BaseItemController.Move.CURRENT)
                    isSelected = true
                }
                return isSelected
            }
        })
        categoryDialog.show()
    }

    protected open fun showSettingDialog() {
        DialogModeChange().show()
    }

    /**
     * Must run before anything that reads baseFragment, such as finishActivity or the date
     * formatting in updateClock.
     */
    open fun initialize(fragment: Fragment) {
        this.baseFragment = fragment
    }

    /**
     * Runs once the views are bound.
     */
    open fun initView() {
        applyTheme()
    }

    protected open fun hideRepeatButton() {
        buttonRepeat.visibility = View.GONE
        // The theme is applied again after the repeat button is hidden.
        applyTheme()
    }

    open fun performClickCategoryButton() {
        buttonCategory.performClick()
    }

    open fun performClickButtonSetting() {
        buttonSetting.performClick()
    }

    open fun showRepeatButton(show:Boolean) {
        if (show) {
            buttonRepeat.visibility = View.VISIBLE
        } else {
            buttonRepeat.visibility = View.GONE
        }
    }

    open fun updateRepeatButton() {
        val repeatManager = RepeatManager.getInstance()
        // With repeat on, the button shows the display count and the selected state; with it off,
        // it shows empty text and is unselected.
        if (repeatManager.getRepeatOn()) {
            val num = repeatManager.getDisplayCount()
            buttonRepeat.setText(num.toString())
            buttonRepeat.isSelected = true
        } else {
            buttonRepeat.setText("")
            buttonRepeat.isSelected = false
        }
    }

    open fun showAreaActionBar(show:Boolean) {
        // The two areas are exclusive: show=true shows the function row and hides the simple
        // bottom bar, and show=false does the reverse.
        layoutFunctions.visibility = if (show) View.VISIBLE else View.GONE
        simpleActionbarBottom.visibility = if (show) View.GONE else View.VISIBLE
    }

    open fun updateClock() {
        // The clock text uses this millisecond value, while AM/PM is read from a separate Calendar
        // taken at nearly the same moment.
        val time = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        var t24 = DateFormats.is24HourFormat()
        if (t24)
            textAmpm.visibility = View.GONE
        else {
            val ampm = calendar.get(Calendar.AM_PM)
            textAmpm.visibility = View.VISIBLE
            textAmpm.text = if (ampm == Calendar.AM) "AM" else "PM"
        }
        if (t24)
            // In 24-hour mode 13:05 shows as "13:05" with AM/PM hidden; otherwise it shows "01:05"
            // with the label "PM".
            textClock.text = formatTime(time, "HH:mm")
        else
            textClock.text = formatTime(time, "hh:mm")

        textDate.text = formatDateText(time)
    }

    private fun formatDateText(time: Long): String? {
        val dateText = DateUtils.formatDateTime(baseFragment.context, time, DateUtils.FORMAT_SHOW_DATE)
        val weekText = DateUtils.formatDateTime(baseFragment.context, time, DateUtils.FORMAT_SHOW_WEEKDAY)
        // capitalize the first letter of the weekday
        val first = weekText.substring(0, 1)
        // The weekday's first character is used as the regex, and replaceFirst matches it at index
        // 0, so "tuesday" becomes "Tuesday".
        val pattern = Regex(first)
        var weekTitle = pattern.replaceFirst(weekText, first.uppercase())
        var dateTitle: String
        // For a US locale the weekday goes above the date; otherwise the date comes first and the
        // weekday is on the second line.
        if (AppManager.getConfig().isUsLocale() == true)
            dateTitle = String.format("%s\n%s", weekTitle, dateText)
        else	dateTitle = String.format("%s\n%s", dateText, weekTitle)
        return	dateTitle
    }

    open fun formatTime(time: Long, format: String): String {
        // A negative time gives an empty string; US locale formats with Locale.US, and any other
        // uses the default locale.
        if (time < 0)
            return ""
        var dateFormat: SimpleDateFormat
        if (AppManager.getConfig().isUsLocale() == true)
            dateFormat = SimpleDateFormat(format, Locale.US)
        else	dateFormat = SimpleDateFormat(format)
        return	dateFormat.format(Date(time))
    }

    open fun hideClock() {
        textClock.visibility = View.GONE
        textAmpm.visibility = View.GONE
        textDate.visibility = View.GONE
    }

    open fun startClockTimer() {
        // The previous timer is stopped first, so only one timer keeps running; the first tick
        // comes after 50 ms, then one every 1000 ms.
        stopClockTimer()
        clockTimer = Timer()
        clockTimer!!.schedule(object : TimerTask() {
            override fun run() {
                refreshClock()
            }
        }, 50, 1000)
    }

    // retries the clock update a few times, then hides the clock
    protected open fun refreshClock() {
        // count rises on each attempt; updateClock is tried up to four times, and after the fourth
        // failure (count 4 > 3) the clock is hidden, ignoring any error from hideClock.
        var count = 0
        while (true) {
            count++
            try {
                updateClock()
                break
            } catch (e: Exception) {
                e.printStackTrace()
                if (count > 3) {
                    try {
                        hideClock()
                    } catch (ex2: Exception) {
                    }
                    break
                }
            }

        }
    }

    open fun stopClockTimer() {
        if (clockTimer != null) {
            // cancel stops future runs, and purge drops the cancelled tasks from the timer's
            // queue; nothing happens if no timer was ever started.
            clockTimer!!.cancel()
            clockTimer!!.purge()
        }
    }

    open fun updateActionbarCategoryText(item: CategoryItem2) {
        val edittype = UserSettings.getCategoryType()
        // In category mode, the label is the category name with "(position/total)", e.g. "(3/20)",
        // using getPositionInCategory as returned.
        if (edittype == EditedItems.Type.categoryType) {
            val category = item.getCategory()
            val unitIndex = item.getPositionInCategory()
            val texttitle = category.getName()
            val textcount = String.format(Locale.US, "(%d/%d)", unitIndex, category.getCount())
            updateCategoryText(texttitle, textcount)
        } else {
            // In level mode, the stored level string is parsed to Int and mapped to a title: 1 to
            // 4 by the comment below, or the favorite or wrong levels.
            val level = UserSettings.getEditedLevels().toInt()
            var texttitle: String? = null
            val res = BaseApplication2.getAppContext().getResources()
            // 1: unknown, 2: uncertain, 3: learned, 4: unknown and uncertain
            if (level == 4)
                texttitle = res.getString(R.string.dialog_category_toplevel_unknown_uncertain_title)
            else if (level == 1)
                texttitle = res.getString(R.string.dialog_category_toplevel_unknown_title)
            else if (level == 2)
                texttitle = res.getString(R.string.dialog_category_toplevel_uncertain_title)
            else if (level == 3)
                texttitle = res.getString(R.string.dialog_category_toplevel_learned_title)
            else if (level == EditedItems.Level.favoriteLevel)
                texttitle = res.getString(R.string.favorite_text)
            else if (level == EditedItems.Level.wrongLevel)
                texttitle = res.getString(R.string.wrong_text)
            // The text is left unchanged when the level is 0 or below; a positive level with no
            // matching title sets a null title but still sets the count.
            if (level > 0) {
                val unitIndex = UserSettings.getEditedItemIndex()
                val count = EditedDataManager.getCurrentEditedItemIds().size
                // The stored index is zero-based, so index 0 of 15 items shows "(1/15)"; Locale.US
                // keeps the digits ASCII.
                val textcount = String.format(Locale.US, "(%d/%d)", unitIndex + 1, count)
                updateCategoryText(texttitle, textcount)
            }
        }
    }

    private fun updateCategoryText(texttitle: String?, textcount: String?) {
        textCategory.text = texttitle
        textCategoryCount.text = textcount
    }

    open fun applyTheme() {
        // Called from initView and hideRepeatButton; it sets the bar color, the clock text colors,
        // the icon resources and the category text color from ThemeUtils.
        actionbar.setBackgroundColor(ThemeUtils.getActionbarColor())
        ThemeUtils.applyTextColors3(textClock, textAmpm, textDate)
        buttonSearch.setImageResource(ThemeUtils.getSearchIconRes())
        buttonSetting.setImageResource(ThemeUtils.getSettingIconRes())
        iconCategoryMore.setImageResource(ThemeUtils.getCategoryMoreIconRes())
        textCategory.setTextColor(ThemeUtils.getDetail2TextColor())
    }
}
