/*
 * Static getters that read user settings through the get and set helpers of PrefsHelper, each
 * pairing a fixed preference key with a fallback value. Some fallbacks come from AppManager's
 * config rather than constants, such as the font sizes and the voice type. The font sizes are kept
 * as strings and parsed to int on each read. getPinCode also moves a PIN code from PreferenceStore
 * into the pin_code key whenever the older store still holds one.
 */
package lib.lannovik.setting;

import lib.page.core.ver2.PrefsHelper;
import lib.lannovik.AppManager;
import lib.lannovik.preference.PreferenceStore;
import lib.lannovik.speech.TtsLanguage;

@Deprecated
public class SettingData extends PrefsHelper {

    //-------------------------------------------------------------------------------------
    // 설정
    //-------------------------------------------------------------------------------------

    public static String getStudyMode() {
        return get("setting_study_mode", "study");
    }

    public static String getThemeValue() {
        return get("setting_main_theme", "ntheme_2");
    }

    public static boolean getUseMarks() {
        return get("setting_is_show_learnlevel_button_on_screen", true);
    }

    public static String getSortWord() {
        return get("setting_onscreen_show_order", "planned");
    }

    public static boolean isOkbuttonNext() {
        return get("use_ok_button_next", true);
    }

    /**
     * When the config does not allow choosing a voice, this returns an empty string without
     * reading setting_voice_type. Otherwise the fallback follows the config's voice language: UK
     * gives "uk" and any other language gives "us".
     */
    public static String getChoiceVoice() {
        if(AppManager.Companion.getConfig().isVoiceTypeSelectable()) {
            TtsLanguage.Language lang = AppManager.Companion.getConfig().getVoiceLanguage();
            return get("setting_voice_type", lang == TtsLanguage.Language.UK ? "uk" : "us");
        } else {
            return "";
        }
    }

    /**
     * The returned string is a key name chosen by setting_default_web_tts alone: true, which is
     * the fallback, picks the web key, and false picks the system one.
     */
    public static String getChoiceTTS() {
        boolean isWebTTSDefault = get("setting_default_web_tts", true);
        boolean isSystemTTSDefault = get("setting_default_system_tts", false);
        return isWebTTSDefault ? "setting_default_web_tts" : "setting_default_system_tts";
    }

    public static boolean isAutoTTS() {
        return get("setting_is_autosound", false);
    }

    public static String getStressMark() {
        return get("use_stress_mark", "only_press");
    }

    public static long getOffAppTimeout() {
        return get("setting_onscreen_expire_time_stamp", 0L);
    }

    public static boolean isOffForAlarm() {
        return get("setting_avoid_alarm_on", false);
    }

    /**
     * Unlike the other getters, this one takes its fallback from the caller.
     */
    public static String getOffForAlarmTimeInterval(String def) {
        return get("setting_avoid_time_interval", def);
    }

    public static boolean isUsePin() {
        return get("setting_move_to_pin_setting", false);
    }

    public static String getPinCode() {
        // Move a PIN code left in the older store into these settings
        String v = PreferenceStore.getPinCode();
        // The old store is cleared before the value is written, so each stored code moves once;
        // later calls go straight to reading pin_code.
        if(!v.isEmpty()) {
            PreferenceStore.setPinCode("");
            set("pin_code", v);
        }
        return get("pin_code", "");
    }

    //-------------------------------------------------------------------------------------
    // 단어장 폰트 크기
    //-------------------------------------------------------------------------------------

    public static int getVocbFontWord() {
        // The size is stored as a string, so the config's int default is turned into text and
        // parsed back. For example, a config default of 18 goes in as "18" and comes out as 18. A
        // stored value that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(get("setting_word_word_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultVocbFontWord())));
    }

    public static int getVocbFontPronunce() {
        return Integer.parseInt(get("setting_word_voice_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultVocbFontPronunce())));
    }

    public static int getVocbFontDefine() {
        return Integer.parseInt(get("setting_word_concise_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultVocbFontDefine())));
    }

    public static int getVocbFontExample() {
        return Integer.parseInt(get("setting_word_example_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultVocbFontExample())));
    }

    //-------------------------------------------------------------------------------------
    // 실전회화 폰트 크기
    //-------------------------------------------------------------------------------------

    public static int getPhraseFontSentence() {
        // Same string-to-int read as the vocabulary font sizes, with phrase defaults taken from
        // the config.
        return Integer.parseInt(get("setting_talk_example_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultPhraseFontSentence())));
    }

    public static int getPhraseFontMean() {
        return Integer.parseInt(get("setting_talk_explanation_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultPhraseFontMean())));
    }

    public static int getPhraseFontDetail() {
        return Integer.parseInt(get("setting_talk_words_font_size", String.valueOf(AppManager.Companion.getConfig().getDefaultPhraseFontDetail())));
    }

    //-------------------------------------------------------------------------------------
    // 기타
    //-------------------------------------------------------------------------------------

    @Deprecated
    public static int study_count_total_value() {
        // Falls back to 1, while the two combo counters below fall back to 0.
        return get("total_study_count", 1);
    }

    @Deprecated
    public static int combo_max_count_value() {
        return get("max_combo_count", 0);
    }

    @Deprecated
    public static int combo_count_value() {
        return get("combo_count", 0);
    }

}
