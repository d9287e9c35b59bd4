/*
 * Binds one CategoryItem2 to a word card with main text, phonetics, grammar, meaning, an optional
 * image, and speech. A subclass assigns the view fields and calls initView to apply theme colors
 * and the text sizes from settings. After that, each updateContent call fills the views and then
 * hands off to the abstract updateDetail. mCategoryItem is the shared state: updateContent sets
 * it, and the voice and error-report handlers read it, so those handlers fail until the first
 * updateContent.
 */
package lib.lannovik

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.report.ReportDialog
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper

abstract class BaseWordImageSub constructor() {
    protected lateinit var mCategoryItem: CategoryItem2

    protected lateinit var layoutMain: LinearLayout
    protected lateinit var textVoice2Symbol: TextView
    protected lateinit var textMain: TextView // 메인 단어 표현
    protected lateinit var layoutTts: LinearLayout // TTS 영역 레이아웃

    protected lateinit var iconTts: ImageView // tts 아이콘 이미지
    protected lateinit var textTts: TextView // tts 발음기호 표시 영역

    protected lateinit var layoutGrammer: LinearLayout
    protected lateinit var textGrammer: TextView

    protected lateinit var textMean: TextView

    protected lateinit var layoutBeginnerImageOpen: LinearLayout
    protected lateinit var layoutBeginnerImageClose: LinearLayout
    protected lateinit var layoutBeginnerGuide: LinearLayout
    protected lateinit var layoutDetail: LinearLayout
    protected lateinit var imageBeginnerImage: ImageView

    /**
     * Called last in updateContent, after mCategoryItem holds the new item and the common fields
     * are filled.
     */
    protected abstract fun updateDetail()

    protected fun onClickWordContainer(view: View): Unit {
        onClickVoiceButton()
    }

    /**
     * A tap re-renders the main text with formatItemMode(main, true) instead of formatItem,
     * falling back to the raw contentTags when that returns null, and then speaks ttsText whether
     * or not autoTts is on.
     */
    protected open fun onClickVoiceButton(): Unit {
        val main = mCategoryItem.item
        val sentence = main.contentTags
        val replaceSentence = ViewHelper.formatItemMode(main, true)
        val content = if (replaceSentence != null) replaceSentence else sentence
        textMain.text = TagsHandler.applyTags(content, true)
        val pronunce = main.ttsText
        TtsPlayer.getInstance().speak(pronunce) // 강제로 한번씩 발음 해주자.
    }
    protected lateinit var buttonReportError: Button

    internal fun onClickErrorReport(view: View) {
        reportError()

    }

    /**
     * The dialog gets whichever item updateContent bound most recently.
     */
    private fun reportError() {
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }


    /**
     * All view fields, including buttonReportError and iconTts, must be assigned before this
     * runs.
     */
    protected fun initView(): Unit {
        applyTheme()
        setTextSize()
    }

    open fun initialize(): Unit {

    }



    /**
     * mCategoryItem is assigned first so that updateDetail and later clicks see the new item; auto
     * speech runs only after every view has been updated.
     */
    open fun updateContent(categoryItem: CategoryItem2): Unit {
        this.mCategoryItem = categoryItem
        val item = mCategoryItem.item
        updateVoice2(item)
        updateMainContent(item)
        updateTTS(item)
        updateGrammar(item)
        updateMean(item)
        updateDetail()

        if (SettingDataManager.autoTts) {
            TtsPlayer.getInstance().speak(item.ttsText)
        }
    }

    private fun updateVoice2(item: Item2): Unit {
        val voice2 = item.voice2Symbol
        // The second voice symbol is shown only when the app config allows choosing a voice type;
        // otherwise it takes no space.
        if (AppManager.getConfig().isVoiceTypeSelectable()) {
            textVoice2Symbol.visibility = View.VISIBLE
            textVoice2Symbol.text = voice2
        } else {
            textVoice2Symbol.visibility = View.GONE
        }
    }

    private fun updateMainContent(item: Item2): Unit {
        val sentence = item.contentTags
        val replaceSentence = ViewHelper.formatItem(item)
        val content = if (replaceSentence != null) replaceSentence else sentence
        textMain.text = TagsHandler.applyTags(content, true)
    }

    private fun updateTTS(item: Item2): Unit {
        var phonetics = item.phonetic
        // compareTo returning 0 means an exact, case-sensitive match, so only "uk" swaps the
        // default phonetic for voice2Symbol.
        if (SettingDataManager.voiceType.compareTo("uk") == 0) {
            phonetics = item.voice2Symbol
        }

        // TextUtils.isEmpty is true for both null and "", so either value hides the line with
        // GONE.
        if (!TextUtils.isEmpty(phonetics)) {
            textTts.visibility = View.VISIBLE
            textTts.text = phonetics
        } else {
            textTts.visibility = View.GONE
        }
    }

    private fun updateGrammar(item: Item2): Unit {
        if (!TextUtils.isEmpty(item.grammar)) {
            layoutGrammer.visibility = LinearLayout.VISIBLE
            textGrammer.text = item.grammar
        } else {
            // INVISIBLE keeps the grammar row's space, so the layout does not shift between items
            // with and without grammar.
            layoutGrammer.visibility = LinearLayout.INVISIBLE
        }
    }

    private fun updateMean(item: Item2): Unit {
        textMean.text = ViewHelper.formatMeaning(item.meaning)
    }



    protected fun MainImageViewSet(url: String): Unit {
        // With no current activity nothing is loaded, and imageBeginnerImage keeps whatever it
        // showed before.
        val activity = AppManager.getCurrentActivity()
        activity?.let {
            Glide.with(activity).load(url).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        // Width over height, for example 300x600 gives 0.5 and 400x300 gives about
                        // 1.33.
                        val ratio = (resource.getIntrinsicWidth() * 1.0f) / (resource.getIntrinsicHeight() * 1.0f)
                        // 세로로 긴 이미지는 최대 높이를 더 크게 잡는다.
                        var maxHeightInDp = 225
                        // Below 0.9 the image is portrait, so 0.5 gets 225dp and 1.33 gets 170dp;
                        // dipToPx turns that into pixels before it becomes the max height.
                        if (ratio < 0.9) {
                            maxHeightInDp = 225
                        } else {
                            maxHeightInDp = 170
                        }
                        imageBeginnerImage.setMaxHeight(ViewHelper.dipToPx(maxHeightInDp))
                    }
                    // Returning false lets Glide still put the drawable into imageBeginnerImage.
                    // This listener only adjusts the max height.
                    return false
                }

                // Returning false leaves failure handling to Glide and the target instead of
                // consuming it here.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }


            }).into(imageBeginnerImage)
        }
    }

    /**
     * Open so subclasses can recolor more views; it reads iconTts and buttonReportError, so those
     * must already be bound.
     */
    protected open fun applyTheme(): Unit {
        textMain.setTextColor(ThemeUtils.getMainContentColorStateList())
        iconTts.setImageResource(ThemeUtils.getTtsIconRes())
        textTts.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        textVoice2Symbol.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        textMean.setTextColor(ThemeUtils.getFallbackTextColorList())
        buttonReportError.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(buttonReportError, "font/Quicksand-Bold.ttf")
    }

    private fun setTextSize(): Unit {
        // The TextView textSize setter takes sp, so each settings value is used as a scaled-pixel
        // size.
        textMain.textSize = SettingDataManager.vocbWord.toFloat()
        textTts.textSize = SettingDataManager.vocbPronunce.toFloat()
        textMean.textSize = SettingDataManager.vocbDefine.toFloat()
    }
}
