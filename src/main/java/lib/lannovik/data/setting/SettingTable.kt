/*
 * Keeps app settings as key and value rows in one SQLite table named setting, where each row holds
 * a key plus either a text value or an integer boolean_value. createSettingTable builds the table
 * and then seeds the default rows through initValue and initScaleValue. Later reads and writes go
 * through queryValue, queryBooleanValue, updateValue and updateBooleanValue, which all match rows
 * on the key column. upgradeVer5 and upgradeVer7 work on an already open database to rewrite or
 * add rows, and each public method is @Synchronized, so calls through one SettingTable instance
 * run one at a time.
 */
package lib.lannovik.data.setting

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import lib.lannovik.AppManager
import lib.lannovik.setting.SettingData
import lib.lannovik.speech.TtsLanguage
import java.util.Locale

/**
 * The query and update methods open their database through dbHelper, while the create and upgrade
 * methods only touch the SQLiteDatabase passed to them.
 */
class SettingTable constructor(private val dbHelper: UserDBHelper) {

    /**
     * These names are spliced into every SQL string and where clause below, so renaming one
     * changes all generated SQL but not the columns of a table that already exists on disk.
     */
    interface SettingColumns {
        companion object {
            val idColumn = "_id"
            val keyColumn = "key"
            val valueColumn = "value"
            /**
             * Declared INTEGER DEFAULT 0, so any row inserted without this column reads back 0
             * here.
             */
            val booleanValueColumn = "boolean_value"
        }
    }

    @Synchronized
    fun createSettingTable(db: SQLiteDatabase) {
        // The key column has no UNIQUE constraint, so inserting an existing key adds a second row
        // instead of replacing the first.
        db.execSQL(
            "CREATE TABLE setting ( " + SettingColumns.idColumn
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + SettingColumns.keyColumn + " TEXT, " + SettingColumns.valueColumn + " TEXT, "
                    + SettingColumns.booleanValueColumn + " INTEGER DEFAULT 0 );"
        )

        // Seeding must come after the CREATE statement; SQLiteDatabase.insert returns -1 on
        // failure and that result is ignored, so a failed seed row is simply missing.
        initValue(db)

        initScaleValue(db)
    }

    /**
     * Each seed row sets only one of value or boolean_value, leaving value NULL or boolean_value
     * 0, so reading a key with the other query method returns that unset column.
     */
    private fun initValue(database: SQLiteDatabase) {
        var values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_study_mode")
        values.put(SettingColumns.valueColumn, "study")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_theme_type")
        values.put(SettingColumns.valueColumn, "theme2")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_user_marks")
        values.put(SettingColumns.booleanValueColumn, 1)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_display_order")
        values.put(SettingColumns.valueColumn, "planned")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_ok_button_next")
        values.put(SettingColumns.booleanValueColumn, 1)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_button_swap")
        values.put(SettingColumns.booleanValueColumn, 0)
        database.insert("setting", null, values)

        // Only the UK language gives "uk"; every other language, including unset, seeds "us".
        val voice = if( AppManager.getConfig().getVoiceLanguage() == TtsLanguage.Language.UK ) "uk" else "us"
        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_voice_type")
        values.put(SettingColumns.valueColumn, voice)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_choice_tts")
        values.put(SettingColumns.valueColumn, "web")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_auto_tts")
        values.put(SettingColumns.booleanValueColumn, 0)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_stress_mark")
        values.put(SettingColumns.valueColumn, "only_press")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_stress_mark_n_syllabale")
        values.put(SettingColumns.valueColumn, "only_press")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_word_sign")
        values.put(SettingColumns.valueColumn, "always")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_off_app")
        // This integer goes into the TEXT value column, where SQLite's text affinity stores it as
        // the text '0', so it is read back through queryValue and not queryBooleanValue.
        values.put(SettingColumns.valueColumn, 0)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_off_for_alarm")
        values.put(SettingColumns.booleanValueColumn, 0)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_off_for_alarm_time_interval")
        values.put(SettingColumns.valueColumn, "07:00~08:00")
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_use_pin")
        values.put(SettingColumns.booleanValueColumn, 0)
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "Key_pincode")
        values.put(SettingColumns.valueColumn, "")
        database.insert("setting", null, values)
    }

    /**
     * The font defaults are read from the config once, when the table is created; later config
     * changes do not alter rows that are already stored.
     */
    private fun initScaleValue(database: SQLiteDatabase) {
        // scale

        var values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_vocb_word")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultVocbFontWord()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_vocb_pronunce")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultVocbFontPronunce()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_vocb_define")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultVocbFontDefine()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_vocb_example")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultVocbFontExample()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_phrase_sentence")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultPhraseFontSentence()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_phrase_mean")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultPhraseFontMean()
        )
        database.insert("setting", null, values)

        values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_phrase_detail")
        values.put(
            SettingColumns.valueColumn, AppManager.getConfig().getDefaultPhraseFontDetail()
        )
        database.insert("setting", null, values)

    }

    /**
     * Returns an open Cursor that the caller must close, with key at index 0 and value at index 1.
     * It has zero rows when the key is absent and several if the key was inserted more than once.
     * String.format has no arguments and the text has no percent sign, so the SQL passes through
     * unchanged.
     */
    @Synchronized
    fun queryValue(key: String): Cursor {
        val db = dbHelper.readableDatabase

        val selectQuery = String.format(
            Locale.US, "SELECT "
                    + SettingColumns.keyColumn + ", " + SettingColumns.valueColumn
                    + " FROM setting"
                    + " WHERE " + SettingColumns.keyColumn + " = ? ", *arrayOfNulls<Any>(0)
        )

        // The key is bound as a selection argument, so any characters in it are matched literally
        // and not parsed as SQL.
        return db.rawQuery(selectQuery, arrayOf(key))
    }

    /**
     * Same shape as queryValue, but index 1 holds boolean_value, which is 0 for keys seeded with
     * only a text value.
     */
    @Synchronized
    fun queryBooleanValue(key: String): Cursor {
        val db = dbHelper.readableDatabase

        val selectQuery = String.format(
            Locale.US, "SELECT " + SettingColumns.keyColumn + ", "
                    + SettingColumns.booleanValueColumn
                    + " FROM setting"
                    + " WHERE " + SettingColumns.keyColumn + " = ? ", *arrayOfNulls<Any>(0)
        )

        return db.rawQuery(selectQuery, arrayOf(key))
    }

    @Synchronized
    fun updateValue(key: String, value: String) {
        val db = dbHelper.readableDatabase

        val values = ContentValues()
        values.put(SettingColumns.valueColumn, value)

        db.update("setting", values, SettingColumns.keyColumn + " = ?",
            arrayOf(key))
    }

    @Synchronized
    fun updateBooleanValue(key: String, value: Boolean) {
        val db = dbHelper.readableDatabase

        val values = ContentValues()
        // ContentValues binds a Boolean as 1 or 0 in the INTEGER column.
        values.put(SettingColumns.booleanValueColumn, value)

        db.update("setting", values, SettingColumns.keyColumn + " = ?",
            arrayOf(key))
    }

    /**
     * Overwrites the seeded rows with values read from SettingData, converting some older value
     * forms on the way. Each where clause inlines a literal key, so a key with no row updates
     * nothing. key_stress_mark_n_syllabale and key_button_swap are not touched and keep their
     * earlier values.
     */
    @Synchronized
    fun upgradeVer5(db: SQLiteDatabase) {

        var values = ContentValues()
        var value =  SettingData.getStudyMode()
        // Only the exact value "board" is mapped, to "cover"; for example "study" is written back
        // unchanged.
        values.put(SettingColumns.valueColumn, if(value.contentEquals("board")) "cover" else value )
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_study_mode'", null
        )

        values = ContentValues()
        value =  SettingData.getThemeValue()
        // The longer pattern must be replaced first: "ntheme_random" becomes "random", while doing
        // "ntheme_" first would give "themerandom". A value such as "ntheme_3" passes the first
        // step and becomes "theme3".
        value = value.replace("ntheme_random", "random")
        value = value.replace("ntheme_", "theme")
        values.put(SettingColumns.valueColumn, value)
        db.update("setting", values,
            SettingColumns.keyColumn + " = 'key_theme_type'", null)

        values = ContentValues()
        values.put(SettingColumns.booleanValueColumn, SettingData.getUseMarks())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_user_marks'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getSortWord())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_display_order'", null
        )

        values = ContentValues()
        values.put(SettingColumns.booleanValueColumn, SettingData.isOkbuttonNext())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_ok_button_next'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getChoiceVoice())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_voice_type'", null
        )

        values = ContentValues()
        val type :String = SettingData.getChoiceTTS()
        // Only the exact string "setting_default_web_tts" maps to "web"; any other value,
        // including empty, is stored as "sys".
        values.put(SettingColumns.valueColumn, if (type.contentEquals("setting_default_web_tts")) "web" else "sys" )
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_choice_tts'", null
        )

        values = ContentValues()
        values.put(SettingColumns.booleanValueColumn, SettingData.isAutoTTS())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_auto_tts'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getStressMark())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_stress_mark'", null
        )

        values = ContentValues()
        // Stored in the text value column, matching how key_off_app was seeded.
        values.put(SettingColumns.valueColumn, SettingData.getOffAppTimeout())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_off_app'", null
        )

        values = ContentValues()
        values.put(SettingColumns.booleanValueColumn, SettingData.isOffForAlarm())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_off_for_alarm'", null
        )

        values = ContentValues()
        // The key is the one spelled with a capital K, as seeded in initValue, because matching on
        // key is case-sensitive.
        values.put(SettingColumns.valueColumn, SettingData.getOffForAlarmTimeInterval("07:00~08:00"))
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_off_for_alarm_time_interval'", null
        )

        values = ContentValues()
        values.put(SettingColumns.booleanValueColumn, SettingData.isUsePin())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_use_pin'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getPinCode())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'Key_pincode'", null
        )


        // scale

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getVocbFontWord())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_vocb_word'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getVocbFontPronunce())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_vocb_pronunce'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getVocbFontDefine())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_vocb_define'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getVocbFontExample())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_vocb_example'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getPhraseFontSentence())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_phrase_sentence'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getPhraseFontMean())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_phrase_mean'", null
        )

        values = ContentValues()
        values.put(SettingColumns.valueColumn, SettingData.getPhraseFontDetail())
        db.update(
            "setting", values,
            SettingColumns.keyColumn + " = 'key_phrase_detail'", null
        )
    }

    /**
     * Inserts unconditionally without checking for an existing key_button_swap row. On a table
     * that already has one, a second row appears, which both query methods return and both update
     * methods change.
     */
    @Synchronized
    fun upgradeVer7(db: SQLiteDatabase) {
        var values = ContentValues()
        values.put(SettingColumns.keyColumn, "key_button_swap")
        values.put(SettingColumns.booleanValueColumn, 0)
        db.insert("setting", null, values)
    }
}
