/*
 * Shows a dialog for picking one of four study modes and saves the pick to
 * SettingDataManager.studyMode as a lowercase string. onCreate inflates the layout and binds every
 * view. Each time the dialog attaches to a window, it reads the stored mode back, checks the
 * matching radio, installs click handlers and applies theme colours. The mode field holds the
 * pending choice, and selectMode keeps the radios in step with it. OK writes that choice and calls
 * AppManager.modeChanged(). Cancel closes the dialog without writing anything.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager

class DialogModeChange : BaseDialog() {
    /**
     * NON is the result when the stored string matches none of the four names, and selecting it
     * leaves every radio unchecked.
     */
    private enum class Mode {
        STUDY,
        COVER,
        QUIZ,
        RAMDOM,
        NON,
    }

    /**
     * Pending choice, changed only through selectMode and read when OK is pressed.
     */
    private var mode = Mode.NON

    private lateinit var layoutTitle: LinearLayout
    private lateinit var layoutContent: LinearLayout

    private lateinit var layoutStudy: LinearLayout
    private lateinit var layoutCover: LinearLayout
    private lateinit var layoutQuiz: LinearLayout
    private lateinit var layoutRandom: LinearLayout

    private lateinit var radioStudy: RadioButton
    private lateinit var radioCover: RadioButton
    private lateinit var radioQuiz: RadioButton
    private lateinit var radioRandom: RadioButton

    private lateinit var textStudy: TextView
    private lateinit var textCover: TextView
    private lateinit var textQuiz: TextView
    private lateinit var textRandom: TextView

    private lateinit var buttonCancel: Button
    private lateinit var buttonOk: Button

    /**
     * All lateinit views are bound here, so code that touches them must run after onCreate, as
     * onAttachedToWindow does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mode_change)
        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        layoutContent = findViewById<View>(R.id.layout_content) as LinearLayout

        layoutStudy = findViewById<View>(R.id.layout_study) as LinearLayout
        layoutCover = findViewById<View>(R.id.layout_cover) as LinearLayout
        layoutQuiz = findViewById<View>(R.id.layout_quiz) as LinearLayout
        layoutRandom = findViewById<View>(R.id.layout_random) as LinearLayout

        radioStudy = findViewById<View>(R.id.radio_study) as RadioButton
        radioCover = findViewById<View>(R.id.radio_cover) as RadioButton
        radioQuiz = findViewById<View>(R.id.radio_quiz) as RadioButton
        radioRandom = findViewById<View>(R.id.radio_random) as RadioButton

        textStudy = findViewById<View>(R.id.text_study) as TextView
        textCover = findViewById<View>(R.id.text_cover) as TextView
        textQuiz = findViewById<View>(R.id.text_quiz) as TextView
        textRandom = findViewById<View>(R.id.text_random) as TextView

        buttonCancel = findViewById<View>(R.id.button_cancel) as Button
        buttonOk = findViewById<View>(R.id.button_ok) as Button

        // Dividers are bound here so that applyThemeDivider, called later from applyTheme, finds
        // them initialized.
        initDivider()
    }

    /**
     * The setting is reread on every attach, so an unsaved pick from an earlier showing is
     * replaced by the stored value.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initValue()
        setListener()
        applyTheme()
    }

    private fun initValue() {
        val modeStr = SettingDataManager.studyMode
        // Example: a stored value of "quiz" gives Mode.QUIZ and checks radioQuiz, while an
        // unrecognised value gives NON and checks nothing.
        val modeOrin = stringToMode(modeStr)
        selectMode(modeOrin)
    }

    private fun setListener() {
        // The whole row is the click target, so tapping the label or the row background also
        // changes the selection.
        layoutStudy.setOnClickListener {
            selectMode(Mode.STUDY)
        }
        layoutCover.setOnClickListener {
            selectMode(Mode.COVER)
        }
        layoutQuiz.setOnClickListener {
            selectMode(Mode.QUIZ)
        }
        layoutRandom.setOnClickListener {
            selectMode(Mode.RAMDOM)
        }
        buttonCancel.setOnClickListener { dismiss() }
        // The setting is written before AppManager.modeChanged() runs, so anything that call reads
        // from SettingDataManager already holds the new value.
        buttonOk.setOnClickListener {
            val modeStr = modeToString(mode)
            SettingDataManager.studyMode = modeStr
            AppManager.modeChanged()
            dismiss()
        }
    }

    /**
     * Clearing all four radios first means at most one is ever checked, whatever the previous
     * state was.
     */
    private fun selectMode(target: Mode) {
        mode = target
        radioStudy.isChecked = false
        radioCover.isChecked = false
        radioQuiz.isChecked = false
        radioRandom.isChecked = false

        if (target == Mode.STUDY) {
            radioStudy.isChecked = true
        } else if (target == Mode.COVER) {
            radioCover.isChecked = true
        } else if (target == Mode.QUIZ) {
            radioQuiz.isChecked = true
        } else if (target == Mode.RAMDOM) {
            radioRandom.isChecked = true
        }
    }

    /**
     * contentEquals compares exactly and is case-sensitive, so "Quiz" or " quiz" gives NON.
     */
    private fun stringToMode(value: String): Mode {
        var m = Mode.NON
        if (value.contentEquals("study")) {
            m = Mode.STUDY
        } else if (value.contentEquals("cover")) {
            m = Mode.COVER
        } else if (value.contentEquals("quiz")) {
            m = Mode.QUIZ
        } else if (value.contentEquals("random")) {
            m = Mode.RAMDOM
        }

        return m
    }

    /**
     * Reverses stringToMode for the four named modes, so a saved value reads back as the same
     * mode; any other value falls through to the final return.
     */
    private fun modeToString(target: Mode) : String {
        if (target == Mode.STUDY) {
            return "study"
        } else if (target == Mode.COVER) {
            return "cover"
        } else if (target == Mode.QUIZ) {
            return "quiz"
        } else if (target == Mode.RAMDOM) {
            return "random"
        }

        return ""
    }

    /**
     * Colours and drawables come from ThemeUtils each time the dialog attaches, so a theme change
     * shows up the next time it opens.
     */
    private fun applyTheme() {
        val themeTitleColor = ThemeUtils.getStatusBarColor()
        layoutTitle.setBackgroundColor(themeTitleColor)

        val themeBgColor = ThemeUtils.getBgColor()
        layoutContent.setBackgroundColor(themeBgColor)

        ThemeUtils.applyItemStyle(layoutStudy, textStudy)
        ThemeUtils.applyItemStyle(layoutCover, textCover)
        ThemeUtils.applyItemStyle(layoutQuiz, textQuiz)
        ThemeUtils.applyItemStyle(layoutRandom, textRandom)

        radioStudy.setButtonDrawable(ThemeUtils.getRadioButtonRes())
        radioCover.setButtonDrawable(ThemeUtils.getRadioButtonRes())
        radioQuiz.setButtonDrawable(ThemeUtils.getRadioButtonRes())
        radioRandom.setButtonDrawable(ThemeUtils.getRadioButtonRes())

        ThemeUtils.applyDialogButton(buttonCancel)
        ThemeUtils.applyDialogButton(buttonOk)

        applyThemeDivider()
    }

    //divider
    private lateinit var dividerCover: View
    private lateinit var dividerQuiz: View
    private lateinit var dividerRandom: View
    private lateinit var dividerButton: View

    private fun initDivider() {
        dividerCover = findViewById<View>(R.id.divider_cover)
        dividerQuiz = findViewById<View>(R.id.divider_quiz)
        dividerRandom = findViewById<View>(R.id.divider_random)
        dividerButton = findViewById<View>(R.id.divider_button)
    }

    /**
     * The three list dividers share one colour, and the divider above the buttons uses a separate
     * button-divider colour.
     */
    private fun applyThemeDivider() {
        dividerCover.setBackgroundColor(ThemeUtils.getDividerListColor())
        dividerQuiz.setBackgroundColor(ThemeUtils.getDividerListColor())
        dividerRandom.setBackgroundColor(ThemeUtils.getDividerListColor())
        dividerButton.setBackgroundColor(ThemeUtils.getDividerButtonColor())
    }
}
