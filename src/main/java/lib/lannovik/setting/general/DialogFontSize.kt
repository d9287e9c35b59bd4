/*
 * Edits a set of text sizes in sp on a working copy and writes it back only on Done.
 * onAttachedToWindow reads the stored sizes for the chosen card kind into the sizes array and
 * builds one label and slider per entry. Slider moves change the array and the label, and
 * saveSizes copies the array to SettingDataManager by index. The views bound in onCreate must
 * exist before the window attach builds the rows.
 */
package lib.lannovik.setting.general

import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.SettingDataManager

/**
 * The font sizes of word cards (word, pronunciation, meaning, example) or of phrase cards
 * (sentence, meaning, detail), one slider each; each label shows its text at the chosen size.
 * Done stores the sizes, Cancel keeps the stored ones.
 */
class DialogFontSize(private val phrase: Boolean) : BaseDialog() {

    private lateinit var bg: LinearLayout
    private lateinit var layout_title: LinearLayout
    private lateinit var icon_title: ImageView
    private lateinit var text_title: TextView
    private lateinit var layout_sizes: LinearLayout
    private lateinit var button_cancel: Button
    private lateinit var button_done: Button

    /**
     * Sizes in sp; the slider counts up from minSize, so its range is 0 to 20.
     */
    private val minSize = 10
    private val maxSize = 30
    /**
     * Same order as the title array and as the indices used in saveSizes: four entries for word
     * cards, three for phrase cards.
     */
    private lateinit var sizes: IntArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_font)

        bg = findViewById(R.id.bg)
        layout_title = findViewById(R.id.layout_title)
        icon_title = findViewById(R.id.icon_title)
        text_title = findViewById(R.id.text_title)
        layout_sizes = findViewById(R.id.layout_sizes)
        button_cancel = findViewById(R.id.button_cancel)
        button_done = findViewById(R.id.button_done)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        icon_title.setImageResource(R.drawable.setting_fontsize)
        text_title.setText(if (phrase) R.string.title_font_phrase else R.string.title_font_vobcab)
        // Reread from the store on every attach, so a dialog cancelled earlier shows the stored
        // sizes again.
        sizes = if (phrase) {
            intArrayOf(SettingDataManager.phraseSentence, SettingDataManager.phraseMean, SettingDataManager.phraseDetail)
        } else {
            intArrayOf(SettingDataManager.vocbWord, SettingDataManager.vocbPronunce, SettingDataManager.vocbDefine, SettingDataManager.vocbExample)
        }
        // The title array must have at least as many entries as sizes.
        val titles = context.resources.getStringArray(if (phrase) R.array.titles_font_phrase else R.array.titles_font_vocb)

        // Cleared first so a second attach does not add a second set of rows.
        layout_sizes.removeAllViews()
        for (index in sizes.indices) {
            addSizeRow(index, titles[index])
        }

        button_cancel.setOnClickListener {
            dismiss()
        }
        button_done.setOnClickListener {
            saveSizes()
            dismiss()
        }

        applyTheme()
    }

    private fun addSizeRow(index: Int, title: String) {
        val label = TextView(context)
        val seekBar = SeekBar(context)
        showSize(label, title, sizes[index])
        // A stored 16 sp gives progress 6, and moving the slider to its end gives 10 + 20 = 30 sp.
        seekBar.max = maxSize - minSize
        seekBar.progress = sizes[index] - minSize
        // The listener is set after the starting progress, so that first assignment does not write
        // back into sizes.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                sizes[index] = minSize + progress
                showSize(label, title, sizes[index])
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        label.setTextColor(ThemeUtils.getTextNorColor())
        ThemeUtils.styleSeekBar(seekBar)
        layout_sizes.addView(label)
        layout_sizes.addView(seekBar)
    }

    private fun showSize(label: TextView, title: String, size: Int) {
        // The label shows its title with the number and is itself drawn at that size, e.g. 16 sp.
        label.text = "$title: $size"
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    private fun saveSizes() {
        if (phrase) {
            SettingDataManager.phraseSentence = sizes[0]
            SettingDataManager.phraseMean = sizes[1]
            SettingDataManager.phraseDetail = sizes[2]
        } else {
            SettingDataManager.vocbWord = sizes[0]
            SettingDataManager.vocbPronunce = sizes[1]
            SettingDataManager.vocbDefine = sizes[2]
            SettingDataManager.vocbExample = sizes[3]
        }
    }

    private fun applyTheme() {
        bg.setBackgroundColor(ThemeUtils.getBgColor())
        layout_title.setBackgroundColor(ThemeUtils.getStatusBarColor())
        ThemeUtils.applyDialogButton(button_cancel)
        ThemeUtils.applyDialogButton(button_done)
    }
}
