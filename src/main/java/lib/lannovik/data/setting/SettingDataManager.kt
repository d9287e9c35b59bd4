/*
 * SettingDataManager keeps the user's settings in memory and persists each one as a row in the
 * settings table reached through UserDBHelper. When the object is first touched, each property
 * loads its stored value through getString or getBoolean. After that, reads come from the cached
 * field, except where a getter fills in a default or re-queries. Every setter writes the new value
 * to the table before updating the cache, so the stored and cached values only differ if the write
 * throws. Changing displayOrder also clears the CategoryNavigator's current item, and isAbcOrder
 * may change displayOrder as a side effect of being read.
 */
package lib.lannovik.data.setting

import android.database.Cursor
import android.text.TextUtils
import lib.lannovik.data.CategoryRepository
import lib.page.core.ver2.PrefsHelper

object SettingDataManager {

    /**
     * Declared first because object property initializers run in source order, and every
     * initializer below calls getString or getBoolean, which use this helper.
     */
    private val userDBHelper: UserDBHelper = UserDBHelper.getInstance()

    /**
     * Loaded once at first access of the object; if the table has no row for the key, getString
     * yields an empty string.
     */
    var studyMode: String = getString("key_study_mode")
        set(value) {
            // The table is written before the field, so a failing update leaves the cached value
            // unchanged; the other setters keep the same order.
            userDBHelper.settingTable.updateValue("key_study_mode", value)
            field = value
        }

    var themeType: String = getString("key_theme_type")
        set(value) {
            userDBHelper.settingTable.updateValue("key_theme_type", value)
            field = value
        }


    /**
     * If the key has no row, getBoolean returns false, so a missing setting reads as off.
     */
    var userMarks: Boolean = getBoolean("key_user_marks")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_user_marks", value)
            field = value
        }

    // 암기모드 설정 (ABC 순, <-> 랜덤)
    var displayOrder: String = getString("key_display_order")
        set(value) {
            // This setter runs for direct assignments and also from isAbcOrder.
            userDBHelper.settingTable.updateValue("key_display_order", value)
            field = value
            // The current item's position was read in the old order: it is read again.
            CategoryRepository.CategoryNavigator.currentItem = null
        }


    /**
     * Flags stored via updateBooleanValue live in the boolean column, which getBoolean reads, not
     * in the text column used by getString.
     */
    var okButtonNext: Boolean = getBoolean("key_ok_button_next")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_ok_button_next", value)
            field = value
        }


    var buttonSwap: Boolean = getBoolean("key_button_swap")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_button_swap", value)
            field = value
        }

    var voiceType: String = getString("key_voice_type")
        set(value) {
            userDBHelper.settingTable.updateValue("key_voice_type", value)
            field = value
        }



    // 디바이스/웹소스 형태 TTS 를 설정한다.
    var choiceTts: String = getString("key_choice_tts")
        set(value) {
            userDBHelper.settingTable.updateValue("key_choice_tts", value)
            field = value
        }


    var autoTts: Boolean = getBoolean("key_auto_tts")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_auto_tts", value)
            field = value
        }



    var stressMark: String = getString("key_stress_mark")
        set(value) {
            userDBHelper.settingTable.updateValue("key_stress_mark", value)
            field = value
        }


    var stressMarkNSyllable: String = getString("key_stress_mark_n_syllabale")
        get() {
            // The default replaces only the cached field and is not written to the table; it is
            // persisted only when the setter is called.
            if (TextUtils.isEmpty(field)) {
                field = "only_press"
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_stress_mark_n_syllabale", value)
            field = value
        }

    var wordSign: String = getString("key_word_sign")
        get() {
            if (TextUtils.isEmpty(field)) {
                // An empty stored value reads as "always" from here on, though the row keeps its
                // empty text until the setter runs.
                field = "always"
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_word_sign", value)
            field = value
        }


    /**
     * Holds the raw stored text; offAppTimeout is the only public way to read or write it.
     */
    private var offApp: String = getString("key_off_app")

    /**
     * The getter parses the cached text on every read, so an empty or non-numeric stored value
     * makes toLong throw NumberFormatException.
     */
    var offAppTimeout: Long
        get() = offApp.toLong()
        set(value) {
            userDBHelper.settingTable.updateValue("key_off_app", value.toString())
            offApp = value.toString()
        }


    var offForAlarm: Boolean = getBoolean("key_off_for_alarm")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_off_for_alarm", value)
            field = value
        }

    /**
     * The setter is private, so this value changes only through setOffForAlarmTimeInterval. That
     * method joins its two arguments with a tilde, so "a" and "b" become "a~b".
     */
    var offForAlarmTimeInterval: String = getString("key_off_for_alarm_time_interval")
            private set


    fun setOffForAlarmTimeInterval(start: String, end: String) {
        val buffer = StringBuffer()
        buffer.append(start)
        buffer.append("~")
        buffer.append(end)

        // The same joined string is both stored and cached, so a later reload gives the identical
        // value.
        userDBHelper.settingTable.updateValue("key_off_for_alarm_time_interval", buffer.toString())
        offForAlarmTimeInterval = buffer.toString()
    }

    /**
     * Read through getBoolean, so a missing row reads as false.
     */
    var usePin: Boolean = getBoolean("key_use_pin")
        set(value) {
            userDBHelper.settingTable.updateBooleanValue("key_use_pin", value)
            field = value
        }


    // 패스워드
    var pinCode: String = getString("Key_pincode")
        set(value) {
            userDBHelper.settingTable.updateValue("Key_pincode", value)
            field = value
        }

    // 값이 0 이면 DB 에서 다시 읽는다
    var vocbWord: Int = Integer.parseInt(getString("key_vocb_word"))
        get() {
            // A cached 0 cannot be told apart from an unloaded value, so each read while the value
            // is 0 queries the table again. For example, after setting 0, every read costs a
            // query.
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_vocb_word")
                // The result of moveToFirst is not checked, so this re-read relies on a row
                // existing for the key.
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_vocb_word", value.toString())
            field = value
        }


    /**
     * The initializer parses the stored text with Integer.parseInt, so an empty or non-numeric
     * value throws during object initialization. The getter re-queries while the value is 0, like
     * vocbWord.
     */
    var vocbPronunce: Int = Integer.parseInt(getString("key_vocb_pronunce"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_vocb_pronunce")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_vocb_pronunce", value.toString())
            field = value
        }



    /**
     * Same load, zero re-query and write-then-cache pattern as vocbWord, under its own key.
     */
    var vocbDefine: Int = Integer.parseInt(getString("key_vocb_define"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_vocb_define")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_vocb_define", value.toString())
            field = value
        }

    /**
     * Follows the vocbWord pattern; storing 0 makes every later read go back to the table.
     */
    var vocbExample: Int = Integer.parseInt(getString("key_vocb_example"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_vocb_example")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_vocb_example", value.toString())
            field = value
        }

    /**
     * Follows the vocbWord pattern under key_phrase_sentence.
     */
    var phraseSentence: Int = Integer.parseInt(getString("key_phrase_sentence"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_phrase_sentence")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_phrase_sentence", value.toString())
            field = value
        }



    /**
     * Follows the vocbWord pattern under key_phrase_mean.
     */
    var phraseMean: Int = Integer.parseInt(getString("key_phrase_mean"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_phrase_mean")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_phrase_mean", value.toString())
            field = value
        }


    /**
     * Follows the vocbWord pattern under key_phrase_detail.
     */
    var phraseDetail: Int = Integer.parseInt(getString("key_phrase_detail"))
        get() {
            if (field == 0) {
                val cursor: Cursor = userDBHelper.settingTable.queryValue("key_phrase_detail")
                cursor.moveToFirst()
                val result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
                field = Integer.parseInt(result)
                cursor.close()
            }
            return field
        }
        set(value) {
            userDBHelper.settingTable.updateValue("key_phrase_detail", value.toString())
            field = value
        }



    /**
     * Reading this property can write. When the preference flag is set, it is cleared first and
     * displayOrder is set to "alphabet" through its setter. That setter stores the value and
     * resets the navigator's current item. The flag therefore takes effect on one read only.
     */
    val isAbcOrder: Boolean
        get() {
            if (PrefsHelper.get("setting_is_word_position_abc", false)) {
                // 순서 값 변경
                PrefsHelper.set("setting_is_word_position_abc", false)
                // This goes through the displayOrder setter, not the field, so the change is
                // persisted and CategoryRepository.CategoryNavigator.currentItem becomes null.
                displayOrder = "alphabet"
            }
            return displayOrder == "alphabet"
        }

    /**
     * Any stored order other than "random", including an empty one, makes this false.
     */
    val isRandomMode: Boolean
        get() = displayOrder == "random"

    /**
     * True only for the exact text "web"; an empty or other value means not web.
     */
    val isWebTts: Boolean
        get() = choiceTts == "web"


    /**
     * Returns the text column of the first matching row, or an empty string when the query finds
     * no row.
     */
    private fun getString(key: String): String {

        val cursor: Cursor = userDBHelper.settingTable.queryValue(key)
        val cursorCount: Int = cursor.getCount()
        var result = ""
        if (cursorCount > 0) {
            cursor.moveToFirst()
            result = cursor.getString(cursor.getColumnIndex(SettingTable.SettingColumns.valueColumn))
            cursor.close()
        }
        return result
    }


    /**
     * Reads the integer boolean column of the first matching row. Only a value above 0 counts as
     * true, so 1 gives true, while 0, a negative value or a missing row gives false.
     */
    private fun getBoolean(key: String): Boolean {
        val cursor: Cursor = userDBHelper.settingTable.queryBooleanValue(key)
        val cursorCount = cursor.count
        var result = 0
        if (cursorCount > 0) {
            cursor.moveToFirst()
            result = cursor.getInt(cursor.getColumnIndex(SettingTable.SettingColumns.booleanValueColumn))
            cursor.close()
        }
        return result > 0
    }





}
