/*
 * Drives the image word learning card: an open and close button pair toggles a detail area that
 * shows the main image, next to a beginner guide bubble. The open state lives in mIsOpenDetail and
 * is written to and read from UserSettings, so the next item starts the same way. updateContent
 * and showDetail set that state and then re-run updateMoreButton and updateBeginnerGuide.
 * initialize(fragment) must run first, because the TTS dialog callback, the current item lookup
 * and the container refresh all go through mBaseFragment.
 */
package lib.lannovik.learning

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.BaseWordImageSub
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.preference.PreferenceStore
import lib.lannovik.speech.TtsSettingDialog
import lib.lannovik.util.Logger

open class WordImageSub : BaseWordImageSub() {

    @BindView(R.id.textBeginnerImageOpen)
    protected open lateinit var textBeginnerImageOpen: TextView

    @BindView(R.id.imageTriangleBeginnerGuide)
    protected open lateinit var imageTriangleBeginnerGuide: ImageView

    @BindView(R.id.bubbleBeginnerGuide)
    protected open lateinit var bubbleBeginnerGuide: LinearLayout

    @BindView(R.id.textBeginnerGuide1)
    protected open lateinit var textBeginnerGuide1: TextView

    @BindView(R.id.textBeginnerGuide2)
    protected open lateinit var textBeginnerGuide2: TextView

    /**
     * True while the detail area is open; reloaded from UserSettings on each updateContent.
     */
    protected open var mIsOpenDetail: Boolean = false// 자세히 보기 설정

    private lateinit var mBaseFragment: LearningFragment


    override fun onClickVoiceButton() {
        super.onClickVoiceButton()
        showTTSHelpDialog()
    }

    protected open fun showTTSHelpDialog() {
        // The help dialog appears only while the tutorial is not marked as seen; completing it
        // clicks the settings button on the fragment's action bar.
        if (!UserSettings.isSawTutorial()) {
            TtsSettingDialog(object : TtsSettingDialog.CompletionCallback {
                override fun onComplete() {
                    mBaseFragment.mActionBar.performClickButtonSetting()
                }
            }).show()
        }
    }

    @OnClick(R.id.btnBeginnerImageOpen)
    protected open fun onClickMainImageOpen() {
        showDetail(true)
    }

    @OnClick(R.id.btnBeginnerImageClose)
    protected open fun onClickMainImageClose() {
        showDetail(false)
    }

    /**
     * 자세히 보기 상태 전환.
     * @param openDetail true: 자세히 보기, false: 축소
     */
    protected open fun showDetail(openDetail: Boolean) {
        // The state is stored before the views change, so the next updateContent reopens or closes
        // the detail area the same way.
        mIsOpenDetail = openDetail
        UserSettings.updateQuizSkipSimpleRight(mIsOpenDetail)

        updateMoreButton()
        updateDetail()

        // 가이드 업데이트
        updateBeginnerGuide()
    }

    open fun initialize(fragment: LearningFragment) {
        super.initialize()
        this.mBaseFragment = fragment
    }

    /**
     * Shows the new item and restores the detail state. It also queues the container refresh on
     * layoutMain, so the refresh runs after the current layout work instead of immediately.
     */
    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)

        // 자세히 보기 설정 모드로 보기 전환
        this.mIsOpenDetail = UserSettings.isQuizSkipSimpleRight()

        updateMoreButton()

        // 가이드 업데이트
        updateBeginnerGuide()

        // 레이아웃 리프레쉬
        layoutMain.post { mBaseFragment.mContainer.refresh() }
    }

    /**
     * Shows the close button while detail is open and the open button while it is closed. Both are
     * hidden when the fragment's current item has a null or empty main image. A null current item
     * skips that check. Example: open state with no main image gives both GONE.
     */
    protected open fun updateMoreButton() {
        if (mIsOpenDetail) {
            layoutBeginnerImageOpen.visibility = View.GONE
            layoutBeginnerImageClose.visibility = View.VISIBLE
        } else {
            layoutBeginnerImageOpen.visibility = View.VISIBLE
            layoutBeginnerImageClose.visibility = View.GONE
        }

        val currentItem = mBaseFragment.currentItem
        // 메인 이미지가 존재하지 않을 경우
        if (currentItem != null && TextUtils.isEmpty(currentItem.item.mMainImage)) {
            layoutBeginnerImageOpen.visibility = View.GONE
            layoutBeginnerImageClose.visibility = View.GONE
        }
    }

    /**
     * An IllegalStateException or IllegalArgumentException while setting the image is only logged,
     * and layoutDetail stays visible.
     */
    override fun updateDetail() {
        try {
            if (mIsOpenDetail) {
                layoutDetail.visibility = View.VISIBLE
                MainImageViewSet(mCategoryItem.item.mMainImage)
            } else {
                layoutDetail.visibility = View.GONE
            }
        } catch (e: IllegalStateException) {
            Logger.error(e.localizedMessage)
        } catch (e: IllegalArgumentException) {
            Logger.error(e.localizedMessage)
        }

    }

    /**
     * The guide shows only when mCategoryItem has a main image, detail is closed and
     * PreferenceStore.shouldShowGuideHelp returns true; every other case hides it.
     */
    protected open fun updateBeginnerGuide() {
        if (TextUtils.isEmpty(mCategoryItem.item.mMainImage)) {
            layoutBeginnerGuide.visibility = View.GONE
            return
        }
        if (mIsOpenDetail) {
            layoutBeginnerGuide.visibility = View.GONE
            return
        }

        // 터치 가이드 보이게 설정
        layoutBeginnerGuide.visibility = if (PreferenceStore.shouldShowGuideHelp()) View.VISIBLE else View.GONE

    }

    /** Stores the open or closed detail state. */
    protected open fun applyDetailState(isShow: Boolean) {
        UserSettings.updateQuizSkipSimpleRight(isShow)
    }

    /** Shows the detail part, its buttons and the guide as the state says. */
    protected open fun updateDetail2() {
        updateMoreButton()
        updateDetail()
        updateBeginnerGuide()
    }

    /**
     * Height of layoutMain minus the TTS bar; for example top 100, bottom 700 and TTS height 80
     * give 520.
     */
    open fun getMainContentHeight(): Int {
        val start = layoutMain.top
        return layoutMain.bottom - start - layoutTts.height
    }


    /**
     * Sets the open label's font and styles the guide bubble, its triangle and both guide text
     * lines together.
     */
    override fun applyTheme() {
        super.applyTheme()
        TypefaceHelper.setFont(textBeginnerImageOpen, "font/Quicksand-Bold.ttf")

        ThemeUtils.applyBubbleTextStyle(bubbleBeginnerGuide, imageTriangleBeginnerGuide, textBeginnerGuide1, textBeginnerGuide2)
    }

}
