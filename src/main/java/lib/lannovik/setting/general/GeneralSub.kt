/*
 * Fills in and styles the seven rows of the general settings section, and handles clicks on them.
 * initView first looks up each row's child views inside its container and fills them from
 * resources and SettingDataManager, then styles the header and every row through ThemeUtils. The
 * click handlers read and write those same view fields. Toggle handlers flip the checkbox, store
 * the new value in SettingDataManager and log it through EventLogger. Other handlers open a dialog
 * or hand off to AppManager, so they must only run after initView has assigned the child views.
 */
package lib.lannovik.setting.general

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.popup.EventLogger
import lib.lannovik.setting.SettingActivity2

/**
 * Binds and styles the rows of the general settings section. The row containers and headerGeneral
 * must be assigned before initView, and initialize must run before it too, or the lateinit reads
 * throw UninitializedPropertyAccessException.
 */
open class GeneralSub {

    /**
     * Read only by loadThemeTitle and loadSortWordsTitle, to reach the activity's resources for
     * the string arrays.
     */
    private lateinit var mBaseActivity: SettingActivity2

    /**
     * Never assigned in this class; applyTheme only gives it the gray text style.
     */
    protected lateinit var headerGeneral: TextView

    /**
     * The row containers are assigned outside the shown methods, and the child fields are filled
     * by findViewById in the init functions. Every row is searched with the same ids
     * (image_item_setting_icon, text_item_setting_title, text_item_setting_summary, underline), so
     * all rows share one item layout. Rows with a toggle add check_item_setting_toggle.
     */
    protected lateinit var itemTheme: LinearLayout
    protected lateinit var item_theme_icon: ImageView
    protected lateinit var item_theme_title: TextView
    protected lateinit var item_theme_summary: TextView
    protected lateinit var item_theme_underline: View

    protected lateinit var itemUseMarks: LinearLayout
    protected lateinit var item_use_marks_icon: ImageView
    protected lateinit var item_use_marks_title: TextView
    protected lateinit var item_use_marks_summary: TextView
    protected lateinit var item_use_marks_toggle: CheckBox
    protected lateinit var item_use_marks_underline: View

    protected lateinit var itemSortWords: LinearLayout
    protected lateinit var item_sort_words_icon: ImageView
    protected lateinit var item_sort_words_title: TextView
    protected lateinit var item_sort_words_summary: TextView
    protected lateinit var item_sort_words_underline: View

    protected lateinit var itemOkButtonNext: LinearLayout
    protected lateinit var item_ok_button_next_icon: ImageView
    protected lateinit var item_ok_button_next_title: TextView
    protected lateinit var item_ok_button_next_summary: TextView
    protected lateinit var item_ok_button_next_toggle: CheckBox
    protected lateinit var item_ok_button_next_underline: View

    protected lateinit var itemButtonSwap: LinearLayout
    protected lateinit var item_button_swap_icon: ImageView
    protected lateinit var item_button_swap_title: TextView
    protected lateinit var item_button_swap_summary: TextView
    protected lateinit var item_button_swap_toggle: CheckBox
    protected lateinit var item_button_swap_underline: View

    protected lateinit var itemFontVocb: LinearLayout
    protected lateinit var item_font_vocb_icon: ImageView
    protected lateinit var item_font_vocb_title: TextView
    protected lateinit var item_font_vocb_summary: TextView
    protected lateinit var item_font_vocb_underline: View

    protected lateinit var itemFontPhrase: LinearLayout
    protected lateinit var item_font_phrase_icon: ImageView
    protected lateinit var item_font_phrase_title: TextView
    protected lateinit var item_font_phrase_summary: TextView
    protected lateinit var item_font_phrase_underline: View

    /**
     * The summary is not rewritten here. A null key from the dialog changes nothing, while a
     * non-null key is stored as themeType before AppManager.refreshTheme runs, so the refresh sees
     * the new value.
     */
    protected fun onClickItemTheme() {
        val dialog = DialogTheme()
        dialog.setListener(object : DialogTheme.SelectListener {
            override fun action(key: String?) {
                if(key != null) {
                    SettingDataManager.themeType = key
                    AppManager.refreshTheme()
                }
            }
        })
        dialog.show()
    }

    /**
     * The new value is the inverse of the checkbox's current state. For example, a checked box
     * becomes unchecked, userMarks is set to false and false is logged. The summary text is fixed
     * for this row, so it is not updated.
     */
    protected fun onClickUseMarks() {
        val on = item_use_marks_toggle.isChecked
        item_use_marks_toggle.isChecked = !on
        SettingDataManager.userMarks = !on
        EventLogger.logSetting( !on )
    }

    /**
     * While repeat mode is on, the sort dialog is never opened and a notice is shown instead.
     */
    protected fun onClickSortWord() {
        val repeat = RepeatManager.getInstance().repeatOn
        if(repeat) {
            showDialogNotSupprotRandom()
        }
        else {
            val dialog = DialogSortWordList()
            dialog.setListener(object : DialogSortWordList.SelectListener {
                override fun action(key: String?, value: String?) {
                    // The summary takes the dialog's display value directly instead of re-reading
                    // it through loadSortWordsTitle.
                    SettingDataManager.displayOrder = key!!
                    item_sort_words_summary.text = value
                }
            })
            dialog.show()
        }
    }

    /**
     * Checks repeatOn again on its own, so calling it while repeat mode is off shows nothing.
     */
    private fun showDialogNotSupprotRandom() {
        val repeat = RepeatManager.getInstance().repeatOn
        if(repeat) {
            EventLogger.showNotice(R.string.des_not_support_random_order, null)
        }
    }

    /**
     * Same flip-store-log sequence as onClickUseMarks, and the summary switches to the string
     * matching the new state. These are the same two strings initOkbutton picks from, so the row
     * reads the same after a click as after a reload.
     */
    protected fun onClickItemOkbuttonNext() {
        val on = item_ok_button_next_toggle.isChecked
        item_ok_button_next_toggle.isChecked = !on
        SettingDataManager.okButtonNext = !on
        val resId = if( !on ) R.string.des_ok_button_next_on else R.string.des_ok_button_next_off
        item_ok_button_next_summary.setText( resId )
        EventLogger.logSetting( !on )
    }

    /**
     * Same pattern as onClickItemOkbuttonNext, but for buttonSwap and its on/off descriptions.
     */
    protected fun onClickItemButtonSwap() {
        val on = item_button_swap_toggle.isChecked
        item_button_swap_toggle.isChecked = !on
        SettingDataManager.buttonSwap = !on
        val resId = if( !on ) R.string.des_button_swap_on else R.string.des_button_swap_off
        item_button_swap_summary.setText( resId )
        EventLogger.logSetting( !on )
    }

    /**
     * Only forwards to AppManager and does not touch this row's views.
     */
    protected fun onClickFontVocb() {
        AppManager.openFontVocbSetting()
    }

    protected fun onClickFontPhrase() {
        AppManager.openFontPhraseSetting()
    }

    /**
     * Must run before initView, because loadThemeTitle and loadSortWordsTitle read the activity's
     * resources.
     */
    fun initialize(activity: SettingActivity2) {
        mBaseActivity = activity
    }

    /**
     * Every init function assigns its row's child fields before applyTheme runs, because
     * applyTheme reads all of them. Reversing the order would hit unassigned lateinit fields.
     */
    fun initView() {
        initTheme()
        initUseMark()
        initSortWord()
        initOkbutton()
        initButtonSwap()
        initFontVocb()
        initFontPhrase()

        applyTheme()
    }

    /**
     * The theme row has no toggle, and its summary is the display name of the stored theme.
     */
    private fun initTheme() {
        item_theme_icon = itemTheme.findViewById(R.id.image_item_setting_icon)
        item_theme_title = itemTheme.findViewById(R.id.text_item_setting_title)
        item_theme_summary = itemTheme.findViewById(R.id.text_item_setting_summary)
        item_theme_underline = itemTheme.findViewById(R.id.underline)

        item_theme_icon.setImageResource(R.drawable.setting_theme)
        item_theme_title.setText(R.string.title_theme)
        item_theme_summary.text = loadThemeTitle()
    }

    /**
     * Pairs keys and titles by position, so titles[i] becomes the label for keys[i]. For example,
     * titles[0] labels "random" and titles[7] labels "theme1". If the array has fewer than 13
     * entries, the later keys get no label. If it has more than 13, keys[i] indexes past the end
     * and throws. A themeType that matches no key returns null, which leaves the summary empty.
     */
    private fun loadThemeTitle(): String? {
        val titles = mBaseActivity.resources.getStringArray(R.array.titles_theme_color)
        // The keys run even numbers first, then odd ones, after "random", so titles_theme_color
        // must list its names in this same order.
        val keys = arrayOf("random", "theme2", "theme4", "theme6", "theme8", "theme10", "theme12", "theme1", "theme3", "theme5", "theme7", "theme9", "theme11")

        val map = HashMap<String, String>()
        for(i in titles.indices) {
            map[keys[i]] = titles[i]
        }

        return map[ SettingDataManager.themeType ]
    }


    /**
     * The toggle is made visible only on rows that have a boolean to flip. The theme, sort and
     * font rows leave it as the layout sets it.
     */
    private fun initUseMark() {
        item_use_marks_icon = itemUseMarks.findViewById(R.id.image_item_setting_icon)
        item_use_marks_title = itemUseMarks.findViewById(R.id.text_item_setting_title)
        item_use_marks_summary = itemUseMarks.findViewById(R.id.text_item_setting_summary)
        item_use_marks_toggle = itemUseMarks.findViewById(R.id.check_item_setting_toggle)
        item_use_marks_underline = itemUseMarks.findViewById(R.id.underline)

        item_use_marks_icon.setImageResource(R.drawable.setting_emoji)
        item_use_marks_title.setText(R.string.title_use_mark)
        item_use_marks_summary.setText(R.string.des_use_mark)
        
        item_use_marks_toggle.visibility = View.VISIBLE
        // Shows the stored value as loaded. No listener is attached here, so setting isChecked
        // does not write anything back.
        item_use_marks_toggle.isChecked = loadUseMarks()
    }

    private fun loadUseMarks(): Boolean {
        return SettingDataManager.userMarks
    }


    
    /**
     * Like the theme row, the summary is the label of the stored displayOrder rather than a fixed
     * description.
     */
    private fun initSortWord() {
        item_sort_words_icon = itemSortWords.findViewById(R.id.image_item_setting_icon)
        item_sort_words_title = itemSortWords.findViewById(R.id.text_item_setting_title)
        item_sort_words_summary = itemSortWords.findViewById(R.id.text_item_setting_summary)
        item_sort_words_underline = itemSortWords.findViewById(R.id.underline)
        
        item_sort_words_icon.setImageResource(R.drawable.setting_random)
        item_sort_words_title.setText(R.string.title_sort_words)
        item_sort_words_summary.text = loadSortWordsTitle()
    }


    /**
     * Same positional pairing as loadThemeTitle, with three keys. titles_sort_words must list
     * random, planned and alphabet in that order, or the labels are swapped. More than three
     * titles throws, and an unknown displayOrder yields null.
     */
    private fun loadSortWordsTitle(): String? {
        val keys = arrayOf("random", "planned", "alphabet")
        val titles = mBaseActivity.resources.getStringArray(R.array.titles_sort_words)
        val map = HashMap<String, String>()
        for(i in titles.indices) {
            map[keys[i]] = titles[i]
        }

        return map[SettingDataManager.displayOrder]
    }



    /**
     * The summary depends on the stored state, unlike the use-marks row whose description is
     * fixed.
     */
    private fun initOkbutton() {
        item_ok_button_next_icon = itemOkButtonNext.findViewById(R.id.image_item_setting_icon)
        item_ok_button_next_title = itemOkButtonNext.findViewById(R.id.text_item_setting_title)
        item_ok_button_next_summary = itemOkButtonNext.findViewById(R.id.text_item_setting_summary)
        item_ok_button_next_toggle = itemOkButtonNext.findViewById(R.id.check_item_setting_toggle)
        item_ok_button_next_underline = itemOkButtonNext.findViewById(R.id.underline)

        item_ok_button_next_icon.setImageResource(R.drawable.setting_nextword)
        item_ok_button_next_title.setText(R.string.title_ok_button_next)

        item_ok_button_next_toggle.visibility = View.VISIBLE
        // The stored value drives both the checkbox and the choice of summary string, so the two
        // always agree at load time.
        val on = loadOkbuttonAction()
        item_ok_button_next_toggle.isChecked = on

        val resId = if(on) R.string.des_ok_button_next_on else R.string.des_ok_button_next_off
        item_ok_button_next_summary.setText(resId)
    }

    private fun loadOkbuttonAction(): Boolean {
        return SettingDataManager.okButtonNext
    }



    /**
     * Mirrors initOkbutton for the buttonSwap setting and its own on/off description strings.
     */
    private fun initButtonSwap() {
        item_button_swap_icon = itemButtonSwap.findViewById(R.id.image_item_setting_icon)
        item_button_swap_title = itemButtonSwap.findViewById(R.id.text_item_setting_title)
        item_button_swap_summary = itemButtonSwap.findViewById(R.id.text_item_setting_summary)
        item_button_swap_toggle = itemButtonSwap.findViewById(R.id.check_item_setting_toggle)
        item_button_swap_underline = itemButtonSwap.findViewById(R.id.underline)

        item_button_swap_icon.setImageResource(R.drawable.setting_swaphoriz)
        item_button_swap_title.setText(R.string.title_button_swap)

        item_button_swap_toggle.visibility = View.VISIBLE
        val on = loadButtonSwap()
        item_button_swap_toggle.isChecked = on

        val resId = if(on) R.string.des_button_swap_on else R.string.des_button_swap_off
        item_button_swap_summary.setText(resId)
    }

    private fun loadButtonSwap(): Boolean {
        return SettingDataManager.buttonSwap
    }



    /**
     * This row shows only an icon and title. Its summary is hidden with GONE, so it takes no
     * space, although applyThemeFontVocb still colors it.
     */
    private fun initFontVocb() {
        item_font_vocb_icon = itemFontVocb.findViewById(R.id.image_item_setting_icon)
        item_font_vocb_title = itemFontVocb.findViewById(R.id.text_item_setting_title)
        item_font_vocb_summary = itemFontVocb.findViewById(R.id.text_item_setting_summary)
        item_font_vocb_underline = itemFontVocb.findViewById(R.id.underline)

        item_font_vocb_icon.setImageResource(R.drawable.setting_fontsize)
        item_font_vocb_title.setText(R.string.title_font_vobcab)
        item_font_vocb_summary.visibility = View.GONE

    }

    /**
     * Same as initFontVocb, with the same font-size icon but a different title.
     */
    private fun initFontPhrase() {
        item_font_phrase_icon = itemFontPhrase.findViewById(R.id.image_item_setting_icon)
        item_font_phrase_title = itemFontPhrase.findViewById(R.id.text_item_setting_title)
        item_font_phrase_summary = itemFontPhrase.findViewById(R.id.text_item_setting_summary)
        item_font_phrase_underline = itemFontPhrase.findViewById(R.id.underline)

        item_font_phrase_icon.setImageResource(R.drawable.setting_fontsize)
        item_font_phrase_title.setText(R.string.title_font_phrase)
        item_font_phrase_summary.visibility = View.GONE

    }

    /**
     * The header is styled first, then each row in the same order the init functions ran. Each
     * row's styling needs its child fields to be assigned already.
     */
    private fun applyTheme() {
        ThemeUtils.applyGrayTextStyle(headerGeneral)

        applyThemeTheme()
        applyThemeUseMarks()
        applyThemeSortWords()
        applyThemeOkbuttonAction()
        applyThemeButtonSwap()
        applyThemeFontVocb()
        applyThemeFontPhrase()
    }

    /**
     * Only the theme row sets its title color explicitly after applySettingItemStyle. The other
     * rows rely on applySettingItemStyle alone for their titles.
     */
    private fun applyThemeTheme() {
        ThemeUtils.applySettingItemStyle(itemTheme, item_theme_title)
        item_theme_title.setTextColor(ThemeUtils.getSettingItemTitleColor())
        item_theme_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_theme_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeUseMarks() {
        ThemeUtils.applySettingItemStyle(itemUseMarks, item_use_marks_title)
        item_use_marks_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        // Swaps the checkbox drawable to the theme's version, so the toggle matches the current
        // theme as well as the text colors.
        item_use_marks_toggle.setButtonDrawable(ThemeUtils.getCheckboxRes())
        item_use_marks_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    /**
     * The sort row has no toggle, so only the summary and divider are colored beyond the shared
     * item style.
     */
    private fun applyThemeSortWords() {
        ThemeUtils.applySettingItemStyle(itemSortWords, item_sort_words_title)
        item_sort_words_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_sort_words_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeOkbuttonAction() {
        ThemeUtils.applySettingItemStyle(itemOkButtonNext, item_ok_button_next_title)
        item_ok_button_next_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        // Same checkbox and divider treatment as the use-marks row.
        item_ok_button_next_toggle.setButtonDrawable(ThemeUtils.getCheckboxRes())
        item_ok_button_next_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeButtonSwap() {
        ThemeUtils.applySettingItemStyle(itemButtonSwap, item_button_swap_title)
        item_button_swap_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        // Same checkbox and divider treatment as the use-marks row.
        item_button_swap_toggle.setButtonDrawable(ThemeUtils.getCheckboxRes())
        item_button_swap_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    /**
     * The summary is colored even though initFontVocb hid it, so it would match the theme if it
     * were made visible again.
     */
    private fun applyThemeFontVocb() {
        ThemeUtils.applySettingItemStyle(itemFontVocb, item_font_vocb_title)
        item_font_vocb_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_font_vocb_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    /**
     * Same as applyThemeFontVocb for the phrase font row, whose summary is hidden too.
     */
    private fun applyThemeFontPhrase() {
        ThemeUtils.applySettingItemStyle(itemFontPhrase, item_font_phrase_title)
        item_font_phrase_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_font_phrase_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }


}
