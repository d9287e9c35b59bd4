/*
 * Fills a pattern detail screen from the Item2 inside a CategoryItem2 and styles that screen.
 * Every view field is lateinit and is never assigned here, so a subclass must bind the views
 * before initView or updateContent runs. initView applies theme colors, fonts and setting-based
 * text sizes. updateContent stores the item, rewrites each section and hides the empty ones, may
 * speak the text aloud, and shows or hides the pattern-form label. The stored mCategoryItem is
 * shared state, and the TTS and error-report click handlers read it, so they work only after
 * updateContent has run once.
 */
package lib.lannovik

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.ver2.BaseApplication2
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.report.ReportDialog
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper

abstract class BasePatternSub {
    
    /**
     * Assigned only in updateContent; onClickVoicePattern, reportError and playContentAuto read
     * it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mCategoryItem: CategoryItem2
    
    /**
     * Like every view field below, this is never bound in this class, and reading it before a
     * subclass binds it throws.
     */
    protected lateinit var layoutMain: LinearLayout
    
    protected lateinit var textMain: TextView
    
    protected lateinit var iconTts: ImageView
    
    protected lateinit var textPatternForm: TextView
    
    protected lateinit var textMeanPattern: TextView
    
    protected lateinit var textExplanationPattern: TextView
    
    protected lateinit var buttonMore: LinearLayout
    
    protected lateinit var textMore: TextView
    
    protected lateinit var layoutDetailPattern: LinearLayout
    
    protected lateinit var layoutShortForm: LinearLayout
    
    protected lateinit var textShortForm: TextView
    
    protected lateinit var layoutSimilar: LinearLayout
    
    protected lateinit var textSimilar: TextView
    
    protected lateinit var layoutVocabulary: LinearLayout
    
    protected lateinit var textVocabulary: TextView
    
    protected lateinit var layoutReminder: LinearLayout
    
    protected lateinit var textReminder: TextView
    
    protected lateinit var buttonReportError: Button
    
    protected lateinit var headerShortFormPattern: TextView
    
    protected lateinit var headerSimilarPattern: TextView
    
    protected lateinit var headerVocabularyPattern: TextView
    
    protected lateinit var headerReminderPattern: TextView
    
    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    open fun initialize() {
    }
    
    /**
     * The clicked view is ignored, and a tap anywhere on the container speaks the current item.
     */
    internal fun onClickPatternContainer(view: View) {
        onClickVoicePattern()
    }
    
    /**
     * Open so subclasses can change what is spoken; by default it speaks the stored item's
     * ttsText, not its src.
     */
    protected open fun onClickVoicePattern() {
        val item = mCategoryItem.item
        TtsPlayer.getInstance().speak(item.ttsText)
    }
    
    internal fun onClickErrorReport(view: View) {
        reportError()
    }
    
    /**
     * Builds a new dialog on every call and hands it the item being shown, so the report refers to
     * the current content.
     */
    private fun reportError() {
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }
    
    /**
     * Theme is applied before sizes; both methods are open and only touch views that must already
     * be bound.
     */
    fun initView() {
        applyTheme()
        setTextSize()
    }
    
    /**
     * The item is stored first because playContentAuto reads mCategoryItem and not the argument;
     * the sections are then rebuilt, the text may be spoken, and the pattern label is set last.
     */
    open fun updateContent(categoryItem: CategoryItem2) {
        this.mCategoryItem = categoryItem
        
        val item = categoryItem.item
        updateMainContent(item)
        updateMean(item)
        updateExplanation(item)
        updateShortForm(item)
        updateSimilar(item)
        updateVocabulary(item)
        updateReminder(item)
        
        playContentAuto()
        
        showTextPatternForm(item)
    }
    
    private fun updateMainContent(item: Item2) {
        val mainContent = item.src
        // The raw src text goes through TagsHandler.applyTags and the returned Spanned is shown as
        // is.
        val spanned = TagsHandler.applyTags(mainContent, true)
        textMain.text = spanned
    }
    
    private fun updateMean(item: Item2) {
        val mean = item.meaning
        val spanned = ViewHelper.formatText(mean)
        textMeanPattern.text = spanned
        // The line count comes from the raw meaning, not from the formatted text, and trailing
        // empty pieces are dropped, so "a\n" counts as one line while "a\nb" counts as two and
        // gets START.
        val split = mean.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
        // Multi-line meanings are left-aligned, single lines centered
        if (split.size > 1) {
            textMeanPattern.gravity = Gravity.START
        } else {
            textMeanPattern.gravity = Gravity.CENTER
        }
    }
    
    private fun updateExplanation(item: Item2) {
        val explanation = item.explanation
        // TextUtils.isEmpty is true for both null and "", so either hides the explanation.
        if (!TextUtils.isEmpty(explanation)) {
            textExplanationPattern.visibility = View.VISIBLE
            textExplanationPattern.text = explanation
        } else {
            textExplanationPattern.visibility = View.GONE
        }
    }
    
    private fun updateShortForm(item: Item2) {
        val shortForm = item.shortForm
        if (!TextUtils.isEmpty(shortForm)) {
            layoutShortForm.visibility = View.VISIBLE
            val shortFormSpanned = SpannableStringBuilder()
            // Trailing blank lines are dropped but inner ones stay, so "x\n\ny" gives three
            // bulleted rows, the middle one empty.
            val shortFormArray = shortForm.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
            // A single line is shown plainly, with no bullet.
            if (shortFormArray.size == 1) {
                val shortFormSpan = shortFormArray[0]
                shortFormSpanned.append(shortFormSpan)
            } else if (shortFormArray.size > 1) {
                for (i in shortFormArray.indices) {
                    val shortFormSpan = shortFormArray[i]
                    // The leading "*" is replaced by a bullet image
                    val imageSpan = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                    // The "*" at index 0 is only a placeholder for the image span; the space after
                    // it keeps a gap between bullet and text.
                    val spannableString = SpannableString("* $shortFormSpan")
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The separator goes before every entry but the first, so the text never ends
                    // with a newline.
                    if (i > 0) {
                        shortFormSpanned.append("\n")
                    }
                    shortFormSpanned.append(spannableString)
                }
            }
            textShortForm.text = shortFormSpanned
        } else {
            layoutShortForm.visibility = View.GONE
        }
    }
    
    private fun updateSimilar(item: Item2) {
        val similar = item.similar
        if (!TextUtils.isEmpty(similar)) {
            layoutSimilar.visibility = View.VISIBLE
            textSimilar.text = similar
        } else {
            layoutSimilar.visibility = View.GONE
        }
    }
    
    private fun updateVocabulary(item: Item2) {
        val vocabulary = item.vocabulary
        if (!TextUtils.isEmpty(vocabulary)) {
            layoutVocabulary.visibility = View.VISIBLE
            val vocabularySpanned = SpannableStringBuilder()
            val vocabularyArray = vocabulary.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Exactly two lines are read as word and meaning on one row: "cat\nanimal" becomes a
            // bold "cat   " followed by plain "animal", with no bullet.
            if (vocabularyArray.size == 2) {
                val styleSpan = StyleSpan(Typeface.BOLD)
                val span = vocabularyArray[0] + "   "
                val spannableString = SpannableString(span)
                spannableString.setSpan(styleSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                vocabularySpanned.append(spannableString)
                vocabularySpanned.append(vocabularyArray[1])
            } else if (vocabularyArray.size > 2) {
                // Even lines are bold bulleted words, odd lines their meanings
                for (i in vocabularyArray.indices) {
                    val vocabularySpan = vocabularyArray[i]
                    if (i % 2 == 0) {
                        val imageSpan = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        // The bold span covers the whole string, bullet and the three trailing
                        // spaces included, while the image replaces only index 0.
                        val span = "* $vocabularySpan   "
                        val spannableString = SpannableString(span)
                        spannableString.setSpan(styleSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Only word lines start a new row, so each meaning is appended right after
                        // its word: "a\nA\nb\nB" renders as "• a   A" and "• b   B" on two rows.
                        if (i > 0) {
                            vocabularySpanned.append("\n")
                        }
                        vocabularySpanned.append(spannableString)
                    } else {
                        vocabularySpanned.append(vocabularySpan)
                    }
                }
            }
            textVocabulary.text = vocabularySpanned
        } else {
            layoutVocabulary.visibility = View.GONE
        }
    }
    
    /**
     * A non-empty reminderTitle picks the titled layout; otherwise only the reminder explanation
     * decides whether the section shows.
     */
    private fun updateReminder(item: Item2) {
        val reminderTitle = item.reminderTitle
        if (!TextUtils.isEmpty(reminderTitle)) {
            updateRemainderAtype(item)
        } else {
            udpateRemainderBtype(item)
        }
    }
    
    private fun updateRemainderAtype(item: Item2) {
        val reminderTitle = item.reminderTitle
        // reminderDetail is formatted before its emptiness check, so the check tests the formatted
        // result.
        val reminderDetail = ViewHelper.formatText(item.reminderDetail)
        val reminderExplanation = item.reminderExplanation
        // In the titled layout the section is always shown, even when detail and explanation are
        // both empty.
        layoutReminder.visibility = View.VISIBLE
        val reminderSpanned = SpannableStringBuilder()
        // The title is always bold and comes first; detail and explanation each follow on their
        // own line only when non-empty.
        val styleSpan = StyleSpan(Typeface.BOLD)
        val spannableString = SpannableString(reminderTitle)
        spannableString.setSpan(styleSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        reminderSpanned.append(spannableString)
        if (!TextUtils.isEmpty(reminderDetail)) {
            reminderSpanned.append("\n")
            reminderSpanned.append(reminderDetail)
        }
        if (!TextUtils.isEmpty(reminderExplanation)) {
            reminderSpanned.append("\n")
            reminderSpanned.append(spanExplanation(reminderExplanation))
        }
        textReminder.text = reminderSpanned
    }
    
    private fun udpateRemainderBtype(item: Item2) {
        val reminderExplanation = item.reminderExplanation
        // Without a title, an empty explanation hides the whole reminder section.
        if (!TextUtils.isEmpty(reminderExplanation)) {
            layoutReminder.visibility = View.VISIBLE
            val reminderSpanned = SpannableStringBuilder()
            val spannableString = spanExplanation(reminderExplanation)
            reminderSpanned.append(spannableString)
            textReminder.text = reminderSpanned
        } else {
            layoutReminder.visibility = View.GONE
        }
    }
    
    /**
     * The whole explanation is colored with R.color.text_sub, set apart from the detail text color
     * applied to textReminder.
     */
    private fun spanExplanation(explanation: String): SpannableString {
        val spannableString = SpannableString(explanation)
        val context = BaseApplication2.getAppContext()
        // The color is resolved from the application context on every call, not from the theme
        // helpers used elsewhere.
        val mainColor = context.resources.getColor(R.color.text_sub)
        val foregroundColorSpan = ForegroundColorSpan(mainColor)
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
    
    private fun playContentAuto() {
        // The setting is read on each updateContent, so a change takes effect from the next item
        // shown.
        val isAutoTts = SettingDataManager.autoTts
        if (isAutoTts) {
            val item = mCategoryItem.item
            TtsPlayer.getInstance().speak(item.ttsText)
        }
    }
    
    private fun showTextPatternForm(item: Item2) {
        val learnType = item.learnType
        // compareTo equal to 0 means an exact, case-sensitive match with "pattern"; any other
        // learnType hides the label.
        if (learnType.compareTo("pattern") == 0) {
            textPatternForm.visibility = View.VISIBLE
        } else {
            textPatternForm.visibility = View.GONE
        }
    }
    
    /**
     * Open so subclasses can restyle; the detail sections are styled last through
     * applyThemeDetail.
     */
    open fun applyTheme() {
        textMain.setTextColor(ThemeUtils.getMainContentColorStateList())
        iconTts.setImageResource(ThemeUtils.getTtsIconRes())
        textExplanationPattern.setTextColor(ThemeUtils.getDividerButtonColorStateList())
        textPatternForm.setBackgroundColor(ThemeUtils.getNorColor())
        textPatternForm.setTextColor(ThemeUtils.getMainContentColorStateList())
        textMeanPattern.setTextColor(ThemeUtils.getFallbackTextColorList())
        // Fonts are loaded by asset path through TypefaceHelper.
        TypefaceHelper.setFont(textMore, "font/Quicksand-Bold.ttf")
        buttonReportError.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(buttonReportError, "font/Quicksand-Bold.ttf")
        applyThemeDetail()
    }
    
    open fun setTextSize() {
        // The TextView textSize setter takes sp, so the setting values are used as sp sizes.
        textMain.textSize = SettingDataManager.phraseSentence.toFloat()
        textMeanPattern.textSize = SettingDataManager.phraseMean.toFloat()
        // The explanation and all four detail sections share the phraseDetail size.
        textExplanationPattern.textSize = SettingDataManager.phraseDetail.toFloat()
        textShortForm.textSize = SettingDataManager.phraseDetail.toFloat()
        textSimilar.textSize = SettingDataManager.phraseDetail.toFloat()
        textVocabulary.textSize = SettingDataManager.phraseDetail.toFloat()
        textReminder.textSize = SettingDataManager.phraseDetail.toFloat()
    }
    
    /**
     * All four detail sections get the same background, header style and text color;
     * textExplanationPattern is styled in applyTheme instead.
     */
    private fun applyThemeDetail() {
        layoutShortForm.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutSimilar.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutVocabulary.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutReminder.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        ThemeUtils.applyDetailHeader2Style(headerShortFormPattern)
        ThemeUtils.applyDetailHeader2Style(headerSimilarPattern)
        ThemeUtils.applyDetailHeader2Style(headerVocabularyPattern)
        ThemeUtils.applyDetailHeader2Style(headerReminderPattern)
        textShortForm.setTextColor(ThemeUtils.getDetail2TextColor())
        textSimilar.setTextColor(ThemeUtils.getDetail2TextColor())
        textVocabulary.setTextColor(ThemeUtils.getDetail2TextColor())
        textReminder.setTextColor(ThemeUtils.getDetail2TextColor())
    }
}
