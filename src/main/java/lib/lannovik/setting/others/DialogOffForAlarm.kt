/*
 * Edits and stores a daily start–end time window as two "HH:MM" text fields, plus an on/off
 * checkbox, reading and writing both through SettingDataManager. Text watchers on the two fields
 * add the colon after a valid hour and undo rejected keystrokes. When one field reaches five
 * characters, they may rewrite the other field so the window spans exactly one hour. Views are
 * bound in onCreate, but listeners, stored values and theme are applied in onAttachedToWindow, so
 * the watchers are already active while stored times load. The OK button saves only when both
 * fields hold five characters, then notifies the registered listener.
 */
package lib.lannovik.setting.others

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import java.util.Calendar
import java.util.Date
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager

class DialogOffForAlarm : BaseDialog() {

    interface SelectListener {
        fun action()
    }

    private var selectListener: SelectListener? = null

    /**
     * The listener's action runs after the values have been written in save.
     */
    internal fun setListener(listener: SelectListener) {
        this.selectListener = listener
    }

    private lateinit var backgroundLayout: LinearLayout
    private lateinit var titleLayout: LinearLayout
    private lateinit var titleText: TextView
    private lateinit var underline: View
    private lateinit var timeText: TextView
    private lateinit var startTimeEdit: EditText
    private lateinit var endTimeEdit: EditText
    private lateinit var alarmCheckBox: CheckBox
    private lateinit var okButton: Button

    /**
     * Text of each field as it was just before the current edit; the watchers compare lengths
     * against it to react only to insertions and restore it when a keystroke is rejected.
     */
    private var beforeStartTime: String? = null
    private var beforeEndTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_off_for_alarms)
        backgroundLayout = findViewById<View>(R.id.bg) as LinearLayout
        titleLayout = findViewById<View>(R.id.layout_title) as LinearLayout
        titleText = findViewById<View>(R.id.text_title) as TextView
        underline = findViewById<View>(R.id.underline)
        timeText = findViewById(R.id.text_time)
        startTimeEdit = findViewById(R.id.edit_start_time)
        endTimeEdit = findViewById(R.id.edit_end_time)
        alarmCheckBox = findViewById(R.id.check_alarm)
        okButton = findViewById<View>(R.id.button_ok) as Button

    }

    /**
     * Watchers and the checkbox listener are attached before the stored values are set, so loading
     * the times passes through the same watcher logic as typing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEditTimeForAlarm()
        bindOkButton()
        applyTheme()
    }

    private fun bindOkButton() {
        okButton.setOnClickListener {
            // This checks only that both fields have five characters; saveAvoidAlarmTime checks
            // hour and minute ranges again before storing the interval.
            if (isVaildSetTime()) {
                dismiss()
                save()
            } else {
                Toast.makeText(BaseApplication2.getAppContext(), R.string.error_invaild_time, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun initEditTimeForAlarm() {
        startTimeEdit.addTextChangedListener(mEditStartTimeTextWatcher)
        endTimeEdit.addTextChangedListener(mEditEndTimeTextWatcher)

        // Turning the box on while either field is incomplete is undone immediately with a toast;
        // turning it off is always allowed.
        alarmCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isVaildSetTime()) {
                Toast.makeText(BaseApplication2.getAppContext(), R.string.error_invaild_time, Toast.LENGTH_LONG).show()
                alarmCheckBox.isChecked = false
            }
        }

        // The stored interval is read as two five-character times at indices 0–5 and 6–11, so it
        // needs at least 11 characters with one separator at index 5.
        val time = SettingDataManager.offForAlarmTimeInterval

        val startTime = time.substring(0, 5)
        val endTime = time.substring(6, 11)

        // Setting the start fires its watcher, which fills the end field with start plus one hour;
        // the next line then replaces that with the stored end.
        startTimeEdit.setText(startTime)
        endTimeEdit.setText(endTime)

        // Restored after the times so the checkbox listener sees loaded text; if a field were
        // shorter than five characters, a stored true would be switched back off.
        val isChecked = SettingDataManager.offForAlarm

        alarmCheckBox.isChecked = isChecked
    }

    private fun isVaildSetTime(): Boolean {
        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()
        return startTime.length == 5 && endTime.length == 5

    }

    private val mEditStartTimeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeStartTime = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Deletions and same-length replacements skip the checks, so the user can backspace
            // freely.
            if (s.length > beforeStartTime!!.length) {
                // Two characters means a complete hour, e.g. "15" becomes "15:", "9:" becomes
                // "09:", and "25" is reverted to "2".
                if (s.length == 2) {
                    val viewText = s.toString()
                    val correctViewText = getFixHour(viewText)

                    if (checkVaildHour(correctViewText)) {
                        startTimeEdit.setText(correctViewText + ":")
                    } else {
                        startTimeEdit.setText(beforeStartTime)
                    }
                } else if (s.length == 5) {
                    val viewText = s.toString()

                    if (checkVaildTimeInput(viewText)) {
                        endTimeEdit.setText(makeEndTime())
                    } else {
                        startTimeEdit.setText(beforeStartTime)
                    }
                }
            }
            // The caret is moved to the end after every change, including programmatic setText
            // calls.
            startTimeEdit.setSelection(startTimeEdit.text.length)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private val mEditEndTimeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeEndTime = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > beforeEndTime!!.length) {
                if (s.length == 2) {
                    val viewText = s.toString()
                    val correctViewText = getFixHour(viewText)

                    if (checkVaildHour(correctViewText)) {
                        endTimeEdit.setText(correctViewText + ":")
                        endTimeEdit.setSelection((correctViewText + ":").length)
                    } else {
                        endTimeEdit.setText(beforeEndTime)
                    }
                } else if (s.length == 5) {
                    val viewText = s.toString()

                    if (checkVaildTimeInput(viewText)) {
                        // Mirrors the start watcher: a complete end time may pull the start field
                        // to one hour earlier.
                        startTimeEdit.setText(makeStartTime())
                    } else {
                        endTimeEdit.setText(beforeEndTime)
                    }
                }
            }
            endTimeEdit.setSelection(endTimeEdit.text.length)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Turns a two-character "H:" into "0H", e.g. "7:" becomes "07"; other text is returned
     * unchanged.
     */
    private fun getFixHour(value: String): String {
        var viewText = value

        if (viewText.contains(":")) {
            viewText = StringBuffer().append("0")
                .append(viewText.replace(":", ""))
                .toString()
        }

        return viewText
    }

    /**
     * Accepts a bare hour or a full time; only the first two characters are parsed, and the value
     * must be 0–23.
     */
    private fun checkVaildHour(hour: String): Boolean {
        if (hour.length == 2 || hour.length == 5) {
            val sectionHour = hour.substring(0, 2)

            if (isNumberic(sectionHour)) {
                val hourInt = Integer.parseInt(sectionHour)

                return hourInt < 24 && hourInt >= 0
            }

        }

        return false
    }

    /**
     * Minutes are read from indices 3–5 of a five-character time and must be 0–59.
     */
    private fun checkVaildMin(time: String): Boolean {
        if (time.length == 5) {
            val sectionMin = time.substring(3, 5)

            if (isNumberic(sectionMin)) {
                val minute = Integer.parseInt(sectionMin)

                return minute <= 59 && minute >= 0
            }
        }

        return false
    }

    /**
     * The colon is required to be present but its position is not checked here.
     */
    private fun checkVaildTimeInput(time: String): Boolean {
        val isValidHour = checkVaildHour(time)
        val isValidMin = checkVaildMin(time)
        val isIncludeColonSign = time.contains(":")
        return isValidHour && isValidMin && isIncludeColonSign
    }

    /**
     * Returns true exactly when Integer.parseInt accepts the string.
     */
    private fun isNumberic(number: String): Boolean {
        try {
            Integer.parseInt(number)
        } catch (e: NumberFormatException) {
            return false
        }

        return true
    }

    /**
     * Returns the end hour minus one with the end minutes, wrapping 00 to 23, e.g. "00:20" gives
     * "23:20"; if the gap is within one hour, the current start is kept.
     */
    private fun makeStartTime(): String {
        if (isOver1Hour()) {
            var viewText = endTimeEdit.text.toString()
            val hour = viewText.substring(0, 2)
            var hourInt = Integer.parseInt(hour)

            if (--hourInt == -1) {
                hourInt = 23
            }

            var hourStr = hourInt.toString()

            if (hourStr.length == 1) {
                hourStr = "0$hourStr"
            }

            viewText = StringBuffer().append(hourStr).append(viewText.substring(2, 5)).toString()

            return viewText

        } else {
            return startTimeEdit.text.toString()
        }
    }

    /**
     * Returns the start hour plus one with the start minutes, wrapping 24 to 00, e.g. "23:45"
     * gives "00:45"; if the gap is within one hour, the current end is kept.
     */
    private fun makeEndTime(): String {
        if (isOver1Hour()) {
            var viewText = startTimeEdit.text.toString()
            val hour = viewText.substring(0, 2)
            var hourInt = Integer.parseInt(hour)

            if (++hourInt == 24) {
                hourInt = 0
            }

            var hourStr = hourInt.toString()

            if (hourStr.length == 1) {
                hourStr = "0$hourStr"
            }

            viewText = StringBuffer().append(hourStr).append(viewText.substring(2, 5)).toString()

            return viewText

        } else {
            return endTimeEdit.text.toString()
        }

    }

    /**
     * True when the gap from start to end, taken modulo one day, is zero or longer than one hour;
     * e.g. start 22:30, end 07:00 gives minus 15.5 hours, plus 24 equals 8.5 hours, so true.
     */
    private fun isOver1Hour(): Boolean {
        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()

        // An incomplete field counts as 0, and so does the epoch-scale difference, which makes the
        // result true whenever either field is not yet five characters.
        val startVal = if (startTime.length == 5) getTimeOfDay(startTime).time else 0L
        val endVal = if (endTime.length == 5) getTimeOfDay(endTime).time else 0L

        var difMillisecond = endVal - startVal

        if (difMillisecond < 0) {
            difMillisecond += 1000L * 60 * 60 * 24
        }

        // 음수가 나오는것은 하루가 지났기 때문이다.
        return difMillisecond <= 0 || difMillisecond > 1000 * 60 * 60
    }

    /**
     * Builds a Date for today at the given hour and minute with seconds and milliseconds cleared;
     * the gap computed from two such values depends only on the clock times.
     */
    private fun getTimeOfDay(time: String): Date {
        val hourStr = time.substring(0, 2)
        val minStr = time.substring(3, 5)

        val hour = Integer.parseInt(hourStr)
        val min = Integer.parseInt(minStr)
        val isBefore24Hour = if (hour == 0) true else false

        val cal = Calendar.getInstance()

        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, min)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // Hour 00 is shifted to the next day, so 00:xx sorts after 23:xx.
        if (isBefore24Hour) {
            // 0시 0분은 그 전날오후 24시 0분이이라는 개념으로 두기 위해서 하루 추가
            cal.add(Calendar.DATE, 1)
        }

        return cal.time
    }

    private fun save() {
        saveAvoidAlarmTime()
        selectListener?.action()
    }

    /**
     * The checkbox state is always stored, while the interval is stored only when both times pass
     * the hour and minute range checks.
     */
    private fun saveAvoidAlarmTime() {
        val isChecked = alarmCheckBox.isChecked

        SettingDataManager.offForAlarm = isChecked

        val startTime = startTimeEdit.text.toString()
        val endTime = endTimeEdit.text.toString()

        if (checkVaildHour(startTime) && checkVaildMin(startTime) && checkVaildHour(endTime) && checkVaildMin(endTime)) {
            SettingDataManager.setOffForAlarmTimeInterval(startTime, endTime)
        }
    }

    /**
     * Colors and styles all come from ThemeUtils.
     */
    private fun applyTheme() {
        backgroundLayout.setBackgroundColor(ThemeUtils.getBgColor())
        titleLayout.setBackgroundColor(ThemeUtils.getStatusBarColor())
        underline.setBackgroundColor(ThemeUtils.getDividerListColor())
        timeText.setTextColor(ThemeUtils.getTextNorColor())

        ThemeUtils.applyEditTextStyle(startTimeEdit)
        ThemeUtils.applyEditTextStyle(endTimeEdit)

        alarmCheckBox.setButtonDrawable(ThemeUtils.getCheckboxRes())

        ThemeUtils.applyDialogButton(okButton)
    }
}
