package lib.wordbit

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
import lib.wordbit.report.ReportDialog
import lib.wordbit.speech.TtsPlayer
import lib.wordbit.util.TagsHandler

/**
 * Shows one talk item with text-to-speech and error reporting. mCategoryItem is lateinit, so the
 * click handlers throw until updateContent has run.
 */
abstract class BaseTalkSub {
    protected lateinit var text_main: TextView
    protected lateinit var icon_tts: ImageView
    protected lateinit var layout_main: LinearLayout
    protected lateinit var text_explain: TextView
    protected lateinit var text_information: TextView
    protected lateinit var button_report_error: Button


    protected lateinit var mCategoryItem: CategoryItem2

    internal fun onClickTalkExample(view: View) {
        onClickVoiceTalkButton()
    }

    protected fun onClickVoiceTalkButton() {
        val ttsPlayer = TtsPlayer.getInstance()
        val item = mCategoryItem.item
        ttsPlayer.speak(item.ttsText)
    }

    internal fun onClickErrorReport(view: View) {
        reportError()
    }

    private fun reportError() {
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }

    fun initialize() {
    }

    /**
     * The lateinit views must be bound before this call.
     */
    fun initView() {
        applyTheme()
        setTextSize()
    }

    fun updateContent(categoryItem: CategoryItem2) {
        mCategoryItem = categoryItem
        val item = mCategoryItem.item

        updateMainContent(item)
        updateMean(item)
        updateInformation(item)

        // The report button appears only once an item exists, since reportError passes
        // mCategoryItem to the dialog.
        button_report_error.visibility = View.VISIBLE

        // Runs after the texts are updated, and speaks only when the auto-TTS setting is on.
        playContentAuto()
    }

    private fun updateMainContent(item: Item2) {
        val src = item.src
        text_main.text = TagsHandler.applyTags(src, true)
    }

    private fun updateMean(item: Item2) {
        val mean = item.mean
        text_explain.text = mean
    }

    private fun updateInformation(item: Item2) {
        val information = item.information
        // isEmpty treats both null and "" as empty. GONE also removes the view's space from the
        // layout.
        if (!TextUtils.isEmpty(information)) {
            text_information.visibility = View.VISIBLE
            text_information.text = information
        } else {
            text_information.visibility = View.GONE
        }
    }

    /**
     * 학습내용 자동 발음
     */
    private fun playContentAuto() {
        if (SettingDataManager.isAutoTts()) {
            val ttsPlayer = TtsPlayer.getInstance()
            val item = mCategoryItem.item
            ttsPlayer.speak(item.ttsText)
        }
    }

    fun applyTheme() {
        text_main.setTextColor(ThemeUtils.getMainContentColorStateList())
        icon_tts.setImageResource(ThemeUtils.getTtsIconRes())
        text_explain.setTextColor(ThemeUtils.getFallbackTextColorList())
        button_report_error.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(button_report_error, "font/Quicksand-Bold.ttf")
    }

    fun setTextSize() {
        text_main.textSize = SettingDataManager.getPhraseSentence()
        text_explain.textSize = SettingDataManager.getPhraseMean()
        text_information.textSize = SettingDataManager.getPhraseDetail()
    }
}
