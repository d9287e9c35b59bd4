/*
 * Builds the pronunciation section of a settings screen and writes the user's choices back to
 * SettingDataManager. For each row container, the code finds the child views (icon, title,
 * summary, toggle or radio, dividers), fills them from stored settings and AppManager constants,
 * and then applies theme colours. The row containers and header_pronunciation are protected
 * lateinit fields that this class never assigns, so they must be set before initView runs.
 * initialize must also come first, because the summary lookups read string arrays through the
 * stored activity. The protected click handlers read and write the bound child views, so they only
 * work once initView has bound them.
 */
package lib.lannovik.setting.pronunciation

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.popup.EventLogger
import lib.lannovik.setting.SettingActivity2

/**
 * Rows whose feature is switched off by AppManager constants are set to GONE. Each theme method
 * for such a row repeats the same check, so it never touches child fields that the init step left
 * unbound.
 */
open class PronunciationSub {

    /**
     * Child views of the install-TTS row. Its container, item_install_tts, is declared with the
     * other containers further down and is bound in initInstallTTS.
     */
    protected lateinit var item_install_tts_icon: ImageView
    protected lateinit var item_install_tts_title: TextView
    protected lateinit var item_install_tts_summary: TextView
    protected lateinit var item_install_tts_underline: View

    protected lateinit var item_auto_tts: LinearLayout
    protected lateinit var item_auto_tts_icon: ImageView
    protected lateinit var item_auto_tts_title: TextView
    protected lateinit var item_auto_tts_summary: TextView
    protected lateinit var item_auto_tts_toggle: CheckBox
    protected lateinit var item_auto_tts_underline: View

    protected lateinit var item_stress_mark: LinearLayout
    protected lateinit var item_stress_mark_icon: ImageView
    protected lateinit var item_stress_mark_title: TextView
    protected lateinit var item_stress_mark_summary: TextView
    protected lateinit var item_stress_mark_underline: View

    protected lateinit var item_stress_mark_n_syllable: LinearLayout
    protected lateinit var item_stress_mark_n_syllable_icon: ImageView
    protected lateinit var item_stress_mark_n_syllable_title: TextView
    protected lateinit var item_stress_mark_n_syllable_summary: TextView
    protected lateinit var item_stress_mark_n_syllable_underline: View

    protected lateinit var item_word_sign: LinearLayout
    protected lateinit var item_word_sign_icon: ImageView
    protected lateinit var item_word_sign_title: TextView
    protected lateinit var item_word_sign_summary: TextView
    protected lateinit var item_word_sign_underline: View

    /**
     * Set by initialize and used only to reach resources for the voice-type and stress-mark
     * summary string arrays. Calling loadChoiceVoice or loadStressMarkNSyllable before initialize
     * would throw an UninitializedPropertyAccessException.
     */
    private lateinit var mBaseActivity: SettingActivity2
    
    /**
     * Only styled, in applyTheme with the gray text style; no text or visibility is set on it
     * here.
     */
    protected lateinit var header_pronunciation: TextView
    protected lateinit var item_choice_voice: LinearLayout
    protected lateinit var item_choice_voice_icon: ImageView
    protected lateinit var item_choice_voice_title: TextView
    protected lateinit var item_choice_voice_summary: TextView
    protected lateinit var item_choice_voice_underline: View
    /**
     * Rows that close a group hide their plain underline and show this group divider instead. The
     * group divider is themed with getDividerModuleRes, while the plain underline uses
     * getDividerListColor.
     */
    protected lateinit var item_choice_voice_underline_group: View
    protected lateinit var item_tts_web: LinearLayout
    protected lateinit var item_tts_web_icon: ImageView
    protected lateinit var item_tts_web_title: TextView
    protected lateinit var item_tts_web_summary: TextView
    protected lateinit var item_tts_web_radio: RadioButton
    protected lateinit var item_tts_web_underline: View
    protected lateinit var item_tts_system: LinearLayout
    protected lateinit var item_tts_system_icon: ImageView
    protected lateinit var item_tts_system_title: TextView
    protected lateinit var item_tts_system_summary: TextView
    protected lateinit var item_tts_system_radio: RadioButton
    protected lateinit var item_tts_system_underline: View
    protected lateinit var item_tts_system_underline_group: View
    protected lateinit var item_tts_setting: LinearLayout
    protected lateinit var item_tts_setting_icon: ImageView
    protected lateinit var item_tts_setting_title: TextView
    protected lateinit var item_tts_setting_summary: TextView
    protected lateinit var item_tts_setting_underline: View
    protected lateinit var item_install_tts: LinearLayout

    // ======================================
    // User Click Event
    // ======================================
    protected fun onClickItemChoiceVoice() {
        // The key from the dialog is stored as voiceType, and the dialog's title is shown as the
        // summary as is. The next screen build recomputes the summary from voiceType through
        // loadChoiceVoice instead.
        val dialog = DialogChoiceVoice()
        dialog.setListener(object : DialogChoiceVoice.SelectListener {
            override fun action(key: String?, title: String?) {
                SettingDataManager.voiceType = key!!
                item_choice_voice_summary.text = title
            }
        })
        dialog.show()
    }

    protected fun onClickItemTTSWeb() {
        // The stored value is "web" here and "sys" in the other handler. Both radio buttons are
        // set explicitly so that exactly one stays checked, which mirrors the pair initChoiceTTS
        // sets from SettingDataManager.isWebTts.
        SettingDataManager.choiceTts = "web"
        item_tts_web_radio.isChecked = true
        item_tts_system_radio.isChecked = false
    }

    protected fun onClickItemTTSSystem() {
        // Mirror of onClickItemTTSWeb: the stored choice becomes "sys", the system radio is
        // checked and the web radio is cleared.
        SettingDataManager.choiceTts = "sys"
        item_tts_web_radio.isChecked = false
        item_tts_system_radio.isChecked = true
    }

    protected fun onClickItemInstallTTS() {
        // Starting the TTS install flow is left entirely to AppManager; this row has no state to
        // update here.
        AppManager.goInstallTTS()
    }

    /**
     * Like the install row, this row only hands off to AppManager and changes no stored setting or
     * view.
     */
    protected fun onClickItemGoTTSSetting() {
        AppManager.goTTSSetting()
    }

    protected fun onClickAutoTTS() {
        // The new value is the negation of the current check state, and the toggle, the stored
        // setting and the event log all receive that same value. For example, if the box is
        // checked (true), it becomes unchecked, autoTts is stored as false, and onAutoTtsChanged
        // gets false.
        val isChecked = item_auto_tts_toggle.isChecked
        item_auto_tts_toggle.isChecked = !isChecked
        SettingDataManager.autoTts = !isChecked

        EventLogger.onAutoTtsChanged(!isChecked)
    }

    protected fun onClickStressMark() {
        // Only the stored key changes. The row summary is the fixed des_stress_mark text, so
        // nothing on screen changes, and a null key leaves the setting untouched.
        val dialog = DialogStressMark()
        dialog.setListener(object : DialogStressMark.SelectListener {
            override fun action(key: String?, title: String?) {
                if ( key != null ) {
                    SettingDataManager.stressMark = key
                }
            }
        })
        dialog.show()
    }

    protected fun onClickStressMarkNSyllable() {
        // A non-null key updates both the stored setting and the summary text in one step. A null
        // key leaves both unchanged, so they stay consistent with each other.
        val dialog = DialogStressMarkNSyllable()
        dialog.setListener(object: DialogStressMarkNSyllable.SelectListener {
            override fun action(key: String?, title: String?) {
                if ( key != null ) {
                    SettingDataManager.stressMarkNSyllable = key
                    item_stress_mark_n_syllable_summary.text = title
                }
            }
        })
        dialog.show()
    }

    protected fun onClickWordSign() {
        // The word-sign row hides its summary, so only the stored key is updated; a null key is
        // ignored.
        val dialog = DialogWordSign()
        dialog.setListener(object : DialogWordSign.SelectListener {
            override fun action(key: String?, title: String?) {
                if ( key != null ) {
                    SettingDataManager.wordSign = key
                }
            }
        })
        dialog.show()
    }


    /**
     * Must be called before initView, because the summary lookups reach resources through this
     * activity.
     */
    fun initialize(activity: SettingActivity2) {
        mBaseActivity = activity
    }

    /**
     * Every init step binds its row's child views before applyTheme runs last and colours them.
     * Calling applyTheme earlier would read lateinit fields that are still unassigned and throw.
     */
    internal fun initView() {
        initChoiceVoiceType()
        initChoiceTTS()
        initGoTTSSetting()
        initInstallTTS()
        initAutoTTS()
        initStressMark()
        initStressMarkNSyllable()
        initWordSign()

        applyTheme()
    }

    // ==============================================
    // ChoiceVoiceType
    // ==============================================
    private fun initChoiceVoiceType() {
        // Here the child views are bound before the feature check, so they exist even when the row
        // is hidden. The theme method still skips them in that case.
        item_choice_voice_icon = item_choice_voice.findViewById(R.id.image_item_setting_icon)
        item_choice_voice_title = item_choice_voice.findViewById(R.id.text_item_setting_title)
        item_choice_voice_summary = item_choice_voice.findViewById(R.id.text_item_setting_summary)
        item_choice_voice_underline = item_choice_voice.findViewById(R.id.underline)
        item_choice_voice_underline_group = item_choice_voice.findViewById(R.id.underline_group)

        // When voice type is selectable, this row ends its group: the plain underline is hidden
        // and the group divider is shown. Otherwise the whole row is GONE.
        if (AppManager.getConstants().isVoiceTypeSelectable()) {
            item_choice_voice.visibility = View.VISIBLE
            item_choice_voice_icon.setImageResource(R.drawable.setting_audiotype)
            item_choice_voice_title.setText(R.string.title_voice_type)
            item_choice_voice_summary.text = loadChoiceVoice()
            item_choice_voice_underline.visibility = View.GONE
            item_choice_voice_underline_group.visibility = View.VISIBLE
        } else {
            item_choice_voice.visibility = View.GONE
        }
    }

    private fun loadChoiceVoice(): String {
        val strings = mBaseActivity.resources.getStringArray(R.array.titles_voice_type)
        // compareTo returning 0 means an exact, case-sensitive match. "us" picks the first title,
        // and any other stored value, including "US" or an empty string, picks the second.
        return if (SettingDataManager.voiceType.compareTo("us") == 0) {
            strings[0]
        } else {
            strings[1]
        }
    }

    // ==============================================
    // TTS Engine
    // ==============================================
    private fun initChoiceTTS() {
        initTTSWeb()
        initTTSSystem()

        // Exactly one radio is checked from the stored flag: web when isWebTts is true, system
        // otherwise. This matches what the two click handlers set.
        if (SettingDataManager.isWebTts) {
            item_tts_web_radio.isChecked = true
            item_tts_system_radio.isChecked = false
        } else {
            item_tts_web_radio.isChecked = false
            item_tts_system_radio.isChecked = true
        }
    }

    private fun initTTSWeb() {
        item_tts_web_icon = item_tts_web.findViewById(R.id.image_item_setting_icon)
        item_tts_web_title = item_tts_web.findViewById(R.id.text_item_setting_title)
        item_tts_web_summary = item_tts_web.findViewById(R.id.text_item_setting_summary)
        item_tts_web_radio = item_tts_web.findViewById(R.id.radio_item_setting)
        item_tts_web_underline = item_tts_web.findViewById(R.id.underline)

        // The web engine row shows only its icon and title; its summary is hidden.
        item_tts_web_icon.setImageResource(R.drawable.setting_webtts)
        item_tts_web_title.setText(R.string.title_web_tts)
        item_tts_web_summary.visibility = View.GONE
    }

    private fun initTTSSystem() {
        item_tts_system_icon = item_tts_system.findViewById(R.id.image_item_setting_icon)
        item_tts_system_title = item_tts_system.findViewById(R.id.text_item_setting_title)
        item_tts_system_summary = item_tts_system.findViewById(R.id.text_item_setting_summary)
        item_tts_system_radio = item_tts_system.findViewById(R.id.radio_item_setting)
        item_tts_system_underline = item_tts_system.findViewById(R.id.underline)
        item_tts_system_underline_group = item_tts_system.findViewById(R.id.underline_group)

        item_tts_system_icon.setImageResource(R.drawable.setting_intts)
        item_tts_system_title.setText(R.string.title_sys_tts)
        item_tts_system_summary.setText(R.string.des_sys_tts)
        // The system-engine row closes the engine group, so like the voice-type row it swaps its
        // plain underline for the group divider.
        item_tts_system_underline.visibility = View.GONE
        item_tts_system_underline_group.visibility = View.VISIBLE
    }

    // ==============================================
    // Go Text To Speech Setting
    // ==============================================
    private fun initGoTTSSetting() {
        item_tts_setting_icon = item_tts_setting.findViewById(R.id.image_item_setting_icon)
        item_tts_setting_title = item_tts_setting.findViewById(R.id.text_item_setting_title)
        item_tts_setting_summary = item_tts_setting.findViewById(R.id.text_item_setting_summary)
        item_tts_setting_underline = item_tts_setting.findViewById(R.id.underline)

        // A static row: icon, title and description come from fixed resources, with no stored
        // value behind them.
        item_tts_setting_icon.setImageResource(R.drawable.setting_tune)
        item_tts_setting_title.setText(R.string.title_tts_choice)
        item_tts_setting_summary.setText(R.string.des_tts_choice)
    }

    // ==============================================
    // Text To Speech를 받는다.
    // ==============================================
    private fun initInstallTTS() {
        item_install_tts_icon = item_install_tts.findViewById(R.id.image_item_setting_icon)
        item_install_tts_title = item_install_tts.findViewById(R.id.text_item_setting_title)
        item_install_tts_summary = item_install_tts.findViewById(R.id.text_item_setting_summary)
        item_install_tts_underline = item_install_tts.findViewById(R.id.underline)

        // Also static; tapping it is handled by onClickItemInstallTTS.
        item_install_tts_icon.setImageResource(R.drawable.setting_download)
        item_install_tts_title.setText(R.string.title_install_tts)
        item_install_tts_summary.setText(R.string.des_install_tts)
    }

    // ==============================================
    // Auto text to speech
    // ==============================================
    private fun initAutoTTS() {
        item_auto_tts_icon = item_auto_tts.findViewById(R.id.image_item_setting_icon)
        item_auto_tts_title = item_auto_tts.findViewById(R.id.text_item_setting_title)
        item_auto_tts_summary = item_auto_tts.findViewById(R.id.text_item_setting_summary)
        item_auto_tts_toggle = item_auto_tts.findViewById(R.id.check_item_setting_toggle)
        item_auto_tts_underline = item_auto_tts.findViewById(R.id.underline)

        item_auto_tts_icon.setImageResource(R.drawable.setting_sound)
        item_auto_tts_title.setText(R.string.title_autosound)
        // Only the title and toggle are visible on this row.
        item_auto_tts_summary.visibility = View.GONE
        // The toggle is shown and its initial state comes from the stored auto TTS setting.
        // onClickAutoTTS() flips it afterwards.
        item_auto_tts_toggle.visibility = View.VISIBLE
        item_auto_tts_toggle.isChecked = loadAutoTTS()
    }

    private fun loadAutoTTS(): Boolean {
        return SettingDataManager.autoTts
    }

    // ==============================================
    // Stress Mark
    // ==============================================
    private fun initStressMark() {
        // Child views are bound only inside this branch. When stress marks are off the fields stay
        // unassigned, and applyThemeStressMark guards with the same check.
        if (AppManager.getConstants().useStressMark()) {
            item_stress_mark.visibility = View.VISIBLE
            item_stress_mark_icon = item_stress_mark.findViewById(R.id.image_item_setting_icon)
            item_stress_mark_title = item_stress_mark.findViewById(R.id.text_item_setting_title)
            item_stress_mark_summary = item_stress_mark.findViewById(R.id.text_item_setting_summary)
            item_stress_mark_underline = item_stress_mark.findViewById(R.id.underline)

            item_stress_mark_icon.setImageResource(R.drawable.setting_stressmarks_icon)
            item_stress_mark_title.setText(R.string.title_stress_mark)
            item_stress_mark_summary.setText(R.string.des_stress_mark)
        } else {
            item_stress_mark.visibility = View.GONE
        }
    }

    // ==============================================
    // StressMark, Number of Syllable
    // ==============================================
    private fun initStressMarkNSyllable() {
        // Same guarded binding as the stress-mark row. The summary shows the current setting's
        // title rather than a fixed description.
        if (AppManager.getConstants().useStressMarkNSyllable()) {
            item_stress_mark_n_syllable.visibility = View.VISIBLE
            item_stress_mark_n_syllable_icon = item_stress_mark_n_syllable.findViewById(R.id.image_item_setting_icon)
            item_stress_mark_n_syllable_title = item_stress_mark_n_syllable.findViewById(R.id.text_item_setting_title)
            item_stress_mark_n_syllable_summary = item_stress_mark_n_syllable.findViewById(R.id.text_item_setting_summary)
            item_stress_mark_n_syllable_underline = item_stress_mark_n_syllable.findViewById(R.id.underline)

            item_stress_mark_n_syllable_icon.setImageResource(getStressMarkNSyllableIcon())
            item_stress_mark_n_syllable_title.setText(getStressMarkNSyllableTitle())
            item_stress_mark_n_syllable_summary.text = loadStressMarkNSyllable()
        } else {
            item_stress_mark_n_syllable.visibility = View.GONE
        }
    }

    /**
     * Stress Mark n Number of Syllable icon.
     * French packages show the syllables-only icon.
     */
    private fun getStressMarkNSyllableIcon(): Int {
        val resId = R.drawable.setting_syllables_stressmarks
        // The first two characters of packageString decide the icon, and the comparison is exact
        // and case-sensitive. A package string starting with "fr" gets the syllables-only icon,
        // while "de…" or "FR…" gets the combined one. A package string shorter than two characters
        // makes substring throw StringIndexOutOfBoundsException.
        val prefix = AppManager.getConstants().packageString.substring(0,2)
        return if ( "fr".contentEquals(prefix) ) {
            R.drawable.setting_syllables
        } else {
            resId
        }
    }

    /**
     * Uses the same two-character prefix rule as the icon: "fr" selects the syllable-only title,
     * and any other prefix keeps the combined title.
     */
    private fun getStressMarkNSyllableTitle(): Int {
        val resId = R.string.title_stress_mark_n_syllable
        val prefix = AppManager.getConstants().packageString.substring(0,2)
        return if ( "fr".contentEquals(prefix) ) {
            R.string.title_syllable
        } else {
            resId
        }
    }

    private fun loadStressMarkNSyllable(): String {
        val strings = mBaseActivity.resources.getStringArray(R.array.titles_stress_mark_n_syllable)
        val format = SettingDataManager.stressMarkNSyllable
        // The stored value maps to a position in titles_stress_mark_n_syllable: "only_press" maps
        // to 0 and "always" maps to 1. Every other value, including an empty string, maps to 2, so
        // the array needs at least three entries.
        return if ( format.compareTo("only_press") == 0 ) {
            strings[0]
        } else if ( format.compareTo("always") == 0 ) {
            strings[1]
        } else {
            strings[2]
        }
    }

    // ==============================================
    // Word Sign (Arabic, Hebrew)
    // ==============================================
    private fun initWordSign() {
        // Like the other optional rows, child views are bound only when the feature is on, and the
        // theme method uses the same guard.
        if ( AppManager.getConstants().useWordSign() ) {
            item_word_sign.visibility = View.VISIBLE
            item_word_sign_icon = item_word_sign.findViewById(R.id.image_item_setting_icon)
            item_word_sign_title = item_word_sign.findViewById(R.id.text_item_setting_title)
            item_word_sign_summary = item_word_sign.findViewById(R.id.text_item_setting_summary)
            item_word_sign_underline = item_word_sign.findViewById(R.id.underline)

            item_word_sign_icon.setImageResource(getWordSignIcon())
            item_word_sign_title.setText(getWordSignTitle())
            item_word_sign_summary.visibility = View.GONE
        } else {
            item_word_sign.visibility = View.GONE
        }
    }

    private fun getWordSignIcon(): Int {
        // The Arabic drawable is the default. Only a package prefix of exactly "he" switches to
        // the Hebrew one, so any other language that enables word signs gets the Arabic icon.
        var resId = R.drawable.setting_stressmarks_ar
        val prefix = AppManager.getConstants().packageString.substring(0,2)
        if ( "he".contentEquals(prefix) ) {
            resId = R.drawable.setting_stressmarks_he
        }
        return resId
    }

    private fun getWordSignTitle(): Int {
        // The title follows the same rule as the icon: "he" selects the Hebrew title, and every
        // other prefix falls back to the Arabic one.
        var resId = R.string.title_word_sign_ar
        val prefix = AppManager.getConstants().packageString.substring(0,2)
        if ( "he".contentEquals(prefix) ) {
            resId = R.string.title_word_sign_he
        }
        return resId
    }

    // ======================================
    // Apply Theme
    // ======================================
    private fun applyTheme() {
        // The header is styled unconditionally, since it is shown whatever features are enabled.
        ThemeUtils.applyGrayTextStyle(header_pronunciation)

        applyThemeChoiceVoice()
        applyThemeTTSWeb()
        applyThemeTTSSystem()
        applyThemeGoTTSSetting()
        applyThemeInstallTTS()
        applyThemeAutoTTS()
        applyThemeStressMark()
        applyThemeStressMarkNSyllable()
        applyThemeWordSign()
    }

    /**
     * Both dividers get colours even though only the group divider is visible; the plain underline
     * is hidden in initChoiceVoiceType.
     */
    private fun applyThemeChoiceVoice() {
        if (AppManager.getConstants().isVoiceTypeSelectable()) {
            item_choice_voice_title.setTextColor(ThemeUtils.getSettingItemTitleColor())
            item_choice_voice_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            item_choice_voice_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
            item_choice_voice_underline_group.setBackgroundResource(ThemeUtils.getDividerModuleRes())
        }
    }

    private fun applyThemeTTSWeb() {
        // applySettingItemStyle receives the container together with the title. The summary, radio
        // drawable and divider are themed separately after it.
        ThemeUtils.applySettingItemStyle(item_tts_web, item_tts_web_title)
        item_tts_web_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_tts_web_radio.setButtonDrawable(ThemeUtils.getRadioButtonRes())
        item_tts_web_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeTTSSystem() {
        ThemeUtils.applySettingItemStyle(item_tts_system, item_tts_system_title)
        item_tts_system_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_tts_system_radio.setButtonDrawable(ThemeUtils.getRadioButtonRes())
        item_tts_system_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        // Only the system row has a group divider among the engine rows, matching its role as the
        // last row in that group.
        item_tts_system_underline_group.setBackgroundResource(ThemeUtils.getDividerModuleRes())
    }

    private fun applyThemeGoTTSSetting() {
        ThemeUtils.applySettingItemStyle(item_tts_setting, item_tts_setting_title)
        item_tts_setting_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_tts_setting_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeInstallTTS() {
        ThemeUtils.applySettingItemStyle(item_install_tts, item_install_tts_title)
        item_install_tts_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        item_install_tts_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeAutoTTS() {
        ThemeUtils.applySettingItemStyle(item_auto_tts, item_auto_tts_title)
        item_auto_tts_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        // The auto-TTS toggle takes the themed checkbox drawable, while the engine rows take the
        // radio drawable.
        item_auto_tts_toggle.setButtonDrawable(ThemeUtils.getCheckboxRes())
        item_auto_tts_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
    }

    private fun applyThemeStressMark() {
        if ( AppManager.getConstants().useStressMark() ) {
            ThemeUtils.applySettingItemStyle(item_stress_mark, item_stress_mark_title)
            item_stress_mark_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            item_stress_mark_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }

    private fun applyThemeStressMarkNSyllable() {
        if ( AppManager.getConstants().useStressMarkNSyllable() ) {
            ThemeUtils.applySettingItemStyle(item_stress_mark_n_syllable, item_stress_mark_n_syllable_title)
            item_stress_mark_n_syllable_summary.setTextColor(ThemeUtils.getSettingItemSummaryColor())
            item_stress_mark_n_syllable_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }

    /**
     * No summary colour is set, because initWordSign hides the summary.
     */
    private fun applyThemeWordSign() {
        if ( AppManager.getConstants().useWordSign() ) {
            ThemeUtils.applySettingItemStyle(item_word_sign, item_word_sign_title)
            item_word_sign_underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        }
    }
}
