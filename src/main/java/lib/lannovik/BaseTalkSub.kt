/*
 * Shows one item with its tag-processed main text, its meaning, optional extra information and an
 * error-report button, and can read the item aloud through TtsPlayer. updateContent stores the
 * item and fills every view. The speak and report handlers read that stored item, so they must run
 * only after updateContent has been called. initView applies theme colors, font and text sizes
 * taken from the settings.
 */
package lib.lannovik

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.report.ReportDialog
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler

abstract class BaseTalkSub {
    protected lateinit var textMain: TextView
    protected lateinit var iconTts: ImageView
    protected lateinit var layoutMain: LinearLayout
    protected lateinit var textExplain: TextView
    protected lateinit var textInformation: TextView
    protected lateinit var buttonReportError: Button


    /**
     * Set only by updateContent; the TTS and report handlers throw
     * UninitializedPropertyAccessException if they run before it.
     */
    protected lateinit var mCategoryItem: CategoryItem2

    internal fun onClickTalkExample(view: View) {
        onClickVoiceTalkButton()
    }

    protected open fun onClickVoiceTalkButton() {
        val ttsPlayer = TtsPlayer.getInstance()
        val item = mCategoryItem.item
        ttsPlayer.speak(item.ttsText)
    }

    internal fun onClickErrorReport(view: View) {
        reportError()
    }

    private fun reportError() {
        val reportDialog = ReportDialog()
        // The dialog receives the whole category item, so the report refers to the item that is
        // currently shown.
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }

    fun initialize() {
    }

    fun initView() {
        applyTheme()
        setTextSize()
    }

    open fun updateContent(categoryItem: CategoryItem2) {
        mCategoryItem = categoryItem
        val item = mCategoryItem.item

        updateMainContent(item)
        updateMean(item)
        updateInformation(item)

        // Set to visible each time content is loaded.
        buttonReportError.visibility = View.VISIBLE

        playContentAuto()
    }

    private fun updateMainContent(item: Item2) {
        val src = item.src
        // The flag true is passed to TagsHandler.applyTags, and the styled result it returns
        // replaces the plain source text.
        textMain.text = TagsHandler.applyTags(src, true)
    }

    private fun updateMean(item: Item2) {
        val mean = item.meaning
        textExplain.text = mean
    }

    private fun updateInformation(item: Item2) {
        val information = item.information
        // TextUtils.isEmpty treats both null and "" as empty. GONE also removes the view's space
        // from the layout.
        if (!TextUtils.isEmpty(information)) {
            textInformation.visibility = View.VISIBLE
            textInformation.text = information
        } else {
            textInformation.visibility = View.GONE
        }
    }

    /**
     * 학습내용 자동 발음
     */
    private fun playContentAuto() {
        // Runs on every updateContent, so each new item is spoken when autoTts is on.
        if (SettingDataManager.autoTts) {
            val ttsPlayer = TtsPlayer.getInstance()
            val item = mCategoryItem.item
            ttsPlayer.speak(item.ttsText)
        }
    }

    fun applyTheme() {
        textMain.setTextColor(ThemeUtils.getMainContentColorStateList())
        iconTts.setImageResource(ThemeUtils.getTtsIconRes())
        textExplain.setTextColor(ThemeUtils.getFallbackTextColorList())
        buttonReportError.setTextColor(ThemeUtils.getErrorReportTextColor())
        // The font is loaded from this asset path by TypefaceHelper.
        TypefaceHelper.setFont(buttonReportError, "font/Quicksand-Bold.ttf")
    }

    fun setTextSize() {
        // The settings values are converted to float and passed to the TextView textSize setter,
        // which reads them as sp.
        textMain.textSize = SettingDataManager.phraseSentence.toFloat()
        textExplain.textSize = SettingDataManager.phraseMean.toFloat()
        textInformation.textSize = SettingDataManager.phraseDetail.toFloat()
    }
}
