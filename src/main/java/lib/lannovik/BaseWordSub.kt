/*
 * Fills a word card's views from one CategoryItem2 and handles taps on it. A subclass assigns
 * every view field and then calls initView, which attaches the example list, applies the theme
 * colours and posts the text sizes. updateContent is the entry point for each new item: it stores
 * the item, fills the word, phonetics, grammar and meaning, builds the more-info rows, decides
 * isNotExistDetailCase and then calls the subclass's updateDetail, which can use updateExample and
 * updateMoreInfo. Speech comes last and only when auto TTS is on, while a tap on the word always
 * speaks.
 */
package lib.lannovik

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.moreinfo.MoreInfoPopulator
import lib.lannovik.report.ReportDialog
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper

/**
 * The word card (a word without a picture): the word, its phonetics, grammar and meaning, and a
 * detail part with the examples and more-info rows. A subclass assigns the view fields before
 * initView runs.
 */
abstract class BaseWordSub {
    /**
     * Set by updateContent; the tap handlers and updateExample read it, so they must not run
     * before the first item arrives.
     */
    protected lateinit var mCategoryItem: CategoryItem2

    protected lateinit var layoutMain: LinearLayout
    protected lateinit var textVoice2Symbol: TextView
    protected lateinit var textMain: TextView
    protected lateinit var layoutTts: LinearLayout
    protected lateinit var iconTtsWord: ImageView
    protected lateinit var textTts: TextView
    protected lateinit var layoutGrammer: LinearLayout
    protected lateinit var textGrammer: TextView
    protected lateinit var textMean: TextView
    protected lateinit var buttonMore: LinearLayout
    protected lateinit var textMore: TextView
    protected lateinit var layoutDetail: LinearLayout
    protected lateinit var headerExample: TextView
    protected lateinit var listExample: RecyclerView
    protected lateinit var layoutMoreInfo: LinearLayout
    protected lateinit var buttonReportError: Button

    /** True when the item has nothing for the detail part, so the "more" button stays hidden. */
    protected var isNotExistDetailCase: Boolean = false

    /**
     * One adapter per card, attached by initExampleList and refilled by updateExample.
     */
    private val detailExampleAdapter = DetailExampleAdapter()

    /**
     * Called at the end of updateContent, once isNotExistDetailCase is known.
     */
    protected abstract fun updateDetail()

    /**
     * A tap on the word area goes the same way as the voice button unless a subclass overrides
     * either one.
     */
    internal open fun onClickWordContainer(view: View) {
        onClickVoiceButton()
    }

    protected open fun onClickVoiceButton() {
        updateMainContent()
    }

    /**
     * The dialog gets the item the card shows at that moment, so the report names the current
     * item.
     */
    internal fun onClickErrorReport(view: View) {
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }

    open fun initialize() {
    }

    /**
     * All view fields must be assigned before this runs.
     */
    protected fun initView() {
        // The adapter is attached before the theme and the sizes, so the list is ready for the
        // first updateContent.
        initExampleList()
        applyTheme()
        setTextSize5()
    }

    protected fun initExampleList() {
        listExample.layoutManager = LinearLayoutManager(listExample.context)
        listExample.adapter = detailExampleAdapter
    }

    open fun updateContent(categoryItem: CategoryItem2) {
        this.mCategoryItem = categoryItem
        // Every update step reads this one item, so the views never mix two items.
        val item = categoryItem.item
        updateVoice2(item)
        updateMainContent(item)
        updateTTS(item)
        updateGrammar(item)
        updateMean(item)
        // The more-info rows are built for every item: without examples or rows there is no detail.
        MoreInfoPopulator.populate(AppManager.getCurrentActivity(), categoryItem, layoutMoreInfo)
        // The row count is read after populate: an item with no example and no rows built gives
        // true, and one with only more-info rows gives false.
        isNotExistDetailCase = TextUtils.isEmpty(item.example) && layoutMoreInfo.childCount == 0
        updateDetail()

        // Auto speech only after every view shows the new item.
        if (SettingDataManager.autoTts) {
            TtsPlayer.getInstance().speak(item.ttsText)
        }
    }

    /**
     * A tap on the word: the main text is drawn again and the word is spoken, whatever the auto
     * TTS setting.
     */
    protected fun updateMainContent() {
        val item = mCategoryItem.item
        // The mode-aware formatting with the flag set to true; if it returns null, the item's
        // tagged content is shown instead.
        val replaced = ViewHelper.formatItemMode(item, true)
        textMain.text = TagsHandler.applyTags(replaced ?: item.contentTags, true)
        TtsPlayer.getInstance().speak(item.ttsText)
    }

    private fun updateMainContent(item: Item2) {
        // Unlike the tap path, formatItem takes no mode flag here and nothing is spoken.
        val replaced = ViewHelper.formatItem(item)
        textMain.text = TagsHandler.applyTags(replaced ?: item.contentTags, true)
    }

    private fun updateVoice2(item: Item2) {
        // The second-voice symbol line shows only when the config lets the user pick a voice;
        // otherwise it takes no space.
        if (AppManager.getConfig().isVoiceTypeSelectable()) {
            textVoice2Symbol.visibility = View.VISIBLE
            textVoice2Symbol.text = item.voice2Symbol
        } else {
            textVoice2Symbol.visibility = View.GONE
        }
    }

    private fun updateTTS(item: Item2) {
        var phonetics = item.phonetic
        // With the "uk" voice, the second voice's symbols replace the phonetics.
        if (SettingDataManager.voiceType.compareTo("uk") == 0) {
            phonetics = item.voice2Symbol
        }
        // Empty or null phonetics hide the line, so with the "uk" voice an item without
        // voice2Symbol shows no phonetics even if it has item.phonetic.
        if (!TextUtils.isEmpty(phonetics)) {
            textTts.visibility = View.VISIBLE
            textTts.text = phonetics
        } else {
            textTts.visibility = View.GONE
        }
    }

    private fun updateGrammar(item: Item2) {
        // When the grammar text is empty, its whole layout is hidden along with the label.
        if (!TextUtils.isEmpty(item.grammar)) {
            layoutGrammer.visibility = View.VISIBLE
            textGrammer.text = item.grammar
        } else {
            layoutGrammer.visibility = View.GONE
        }
    }

    private fun updateMean(item: Item2) {
        textMean.text = ViewHelper.formatMeaning(item.meaning)
    }

    /**
     * The examples part shows when the item has examples, a row each.
     */
    protected fun updateExample() {
        // The header and the list share one visibility; the adapter is refilled either way, so
        // even a hidden list holds this item's examples.
        val visibility = if (TextUtils.isEmpty(mCategoryItem.item.example)) View.GONE else View.VISIBLE
        headerExample.visibility = visibility
        listExample.visibility = visibility
        detailExampleAdapter.refreshData(mCategoryItem.item)
    }

    /**
     * The more-info rows of the item's content data (built by updateContent) show when there are any.
     */
    protected fun updateMoreInfo() {
        // Relies on updateContent having built the rows first.
        layoutMoreInfo.visibility = if (layoutMoreInfo.childCount > 0) View.VISIBLE else View.GONE
    }

    open fun applyTheme() {
        // Colours are fetched from ThemeUtils on each call, so running applyTheme again after a
        // theme change recolours the card.
        textMain.setTextColor(ThemeUtils.getMainContentColorStateList())
        iconTtsWord.setImageResource(ThemeUtils.getTtsIconRes())
        textTts.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        textVoice2Symbol.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        textGrammer.setTextColor(ThemeUtils.getTextSubColor())
        textMean.setTextColor(ThemeUtils.getFallbackTextColorList())
        ThemeUtils.applyDetailHeaderStyle(headerExample)
        buttonReportError.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(buttonReportError, "font/Quicksand-Bold.ttf")
    }

    /**
     * The five text sizes of the card from the settings (sp); posted to the card's view, so it may
     * be called from any thread.
     */
    protected open fun setTextSize5() {
        // The sizes are read on the calling thread and only the view updates are posted; a
        // vocbWord of 24 sets textMain to 24sp. Phonetics and the voice-2 symbol share the
        // pronunciation size, and grammar and meaning share the definition size.
        val word = SettingDataManager.vocbWord.toFloat()
        val pronunce = SettingDataManager.vocbPronunce.toFloat()
        val define = SettingDataManager.vocbDefine.toFloat()
        layoutMain.post {
            textMain.textSize = word
            textTts.textSize = pronunce
            textVoice2Symbol.textSize = pronunce
            textGrammer.textSize = define
            textMean.textSize = define
        }
    }
}
