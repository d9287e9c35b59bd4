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

    protected lateinit var layout_main: LinearLayout
    protected lateinit var text_voice2_symbol: TextView
    protected lateinit var text_main: TextView // 메인 단어 표현
    protected lateinit var layout_tts: LinearLayout // TTS 영역 레이아웃

    protected lateinit var icon_tts: ImageView // tts 아이콘 이미지
    protected lateinit var text_tts: TextView // tts 발음기호 표시 영역

    protected lateinit var layout_grammer: LinearLayout
    protected lateinit var text_grammer: TextView

    protected lateinit var text_mean: TextView

    protected lateinit var layout_beginner_image_open: LinearLayout
    protected lateinit var layout_beginner_image_close: LinearLayout
    protected lateinit var layout_beginnner_guide: LinearLayout
    protected lateinit var layout_detail: LinearLayout
    protected lateinit var image_beginner_image: ImageView

    protected abstract fun updateDetail()

    protected fun onClickWordContainer(view: View): Unit {
        onClickVoiceButton()
    }

    protected fun onClickVoiceButton(): Unit {
        val main = mCategoryItem.item
        val sentence = main.contentTags
        val replaceSentence = ViewHelper.getReplacedMainText(main, true)
        // A null replacement falls back to the raw tagged content.
        val content = if (replaceSentence != null) replaceSentence else sentence
        text_main.text = TagsHandler.applyTags(content, true)
        val pronunce = main.speechText
        // This speaks on every tap, even when auto TTS is off.
        TtsPlayer.getInstance().speak(pronunce) // 강제로 한번씩 발음 해주자.
    }
    protected lateinit var button_report_error: Button

    internal fun onClickErrorReport(view: View) {
        reportError()

    }

    private fun reportError() {
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(mCategoryItem)
        reportDialog.show()
    }


    /**
     * All view fields, including button_report_error and icon_tts, must be assigned before this
     * runs.
     */
    protected fun initView(): Unit {
        applyTheme()
        setTextSize()
    }

    open fun initialize(): Unit {

    }



    fun updateContent(categoryItem: CategoryItem2): Unit {
        // Set this before any click handler runs. onClickVoiceButton and reportError read
        // mCategoryItem, which throws while uninitialized.
        this.mCategoryItem = categoryItem
        val item = mCategoryItem.item
        updateVoice2(item)
        updateMainContent(item)
        updateTTS(item)
        updateGrammar(item)
        updateMean(item)
        // updateDetail runs after mCategoryItem is assigned, so subclasses can read the new item
        // there.
        updateDetail()

        // Auto speech happens only after every view shows the new item.
        if (SettingDataManager.isAutoTts()) {
            TtsPlayer.getInstance().speak(item.speechText)
        }
    }

    private fun updateVoice2(item: Item2): Unit {
        val voice2 = item.voice2Symbol
        if (AppInfo.AppManager.getAppSetting().isVoice2Visible()) {
            text_voice2_symbol.visibility = View.VISIBLE
            text_voice2_symbol.text = voice2
        } else {
            text_voice2_symbol.visibility = View.GONE
        }
    }

    private fun updateMainContent(item: Item2): Unit {
        val sentence = item.contentTags
        val replaceSentence = ViewHelper.getReplacedContent(item)
        val content = if (replaceSentence != null) replaceSentence else sentence
        text_main.text = TagsHandler.applyTags(content, true)
    }

    private fun updateTTS(item: Item2): Unit {
        var phonetics = item.phonetic
        // With the "uk" voice type, voice2Symbol replaces the phonetic text. An empty value hides
        // the field.
        if (SettingDataManager.voiceType.compareTo("uk") == 0) {
            phonetics = item.voice2Symbol
        }

        if (!TextUtils.isEmpty(phonetics)) {
            text_tts.visibility = View.VISIBLE
            text_tts.text = phonetics
        } else {
            text_tts.visibility = View.GONE
        }
    }

    private fun updateGrammar(item: Item2): Unit {
        if (!TextUtils.isEmpty(item.grammar)) {
            layout_grammer.visibility = LinearLayout.VISIBLE
            text_grammer.text = item.grammar
        } else {
            // INVISIBLE keeps the grammar row's space, unlike the GONE used for the other empty
            // fields.
            layout_grammer.visibility = LinearLayout.INVISIBLE
        }
    }

    private fun updateMean(item: Item2): Unit {
        text_mean.text = ViewHelper.formatMeaning(item.meaning)
    }



    protected fun MainImageViewSet(url: String): Unit {
        val activity = AppInfo.AppManager.getCurrentActivity()
        // With no current activity, no load starts and the image view keeps whatever it showed
        // before.
        activity?.let {
            Glide.with(activity).load(url).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        val ratio = (resource.getIntrinsicWidth() * 1.0f) / (resource.getIntrinsicHeight() * 1.0f)
                        // 세로로 긴 이미지는 최대 높이를 더 크게 잡는다.
                        var maxHeightInDp = 225
                        // Width over height below 0.9 means a portrait image, which gets the
                        // taller 225dp cap. For example, 300x400 gives 0.75 and a 225dp cap, while
                        // 400x300 gives 1.33 and a 170dp cap.
                        if (ratio < 0.9) {
                            maxHeightInDp = 225
                        } else {
                            maxHeightInDp = 170
                        }
                        image_beginner_image.setMaxHeight(ViewHelper.dpToPx(maxHeightInDp))
                    }
                    // Returning false lets Glide still put the drawable into image_beginner_image.
                    // This listener only adjusts the max height.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Returning false leaves failure handling to Glide's default path.
                    return false
                }


            }).into(image_beginner_image)
        }
    }

    protected fun applyTheme(): Unit {
        text_main.setTextColor(ThemeUtils.getMainContentColorStateList())
        icon_tts.setImageResource(ThemeUtils.getTtsIconRes())
        text_tts.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        text_voice2_symbol.setTextColor(ThemeUtils.getTextTtsLightColorStateList())
        text_mean.setTextColor(ThemeUtils.getFallbackTextColorList())
        button_report_error.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(button_report_error, "font/Quicksand-Bold.ttf")
    }

    private fun setTextSize(): Unit {
        // The textSize setter reads these settings as sp.
        text_main.textSize = SettingDataManager.getVocbWord().toFloat()
        text_tts.textSize = SettingDataManager.getVocbPronunce().toFloat()
        text_mean.textSize = SettingDataManager.getVocbDefine().toFloat()
    }
}
