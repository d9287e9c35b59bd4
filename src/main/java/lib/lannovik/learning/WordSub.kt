/*
 * Drives the plain word learning card, where one more button toggles a detail area holding
 * examples and extra info. The open state is kept in mIsOpenDetail and stored in UserSettings, so
 * the next item starts the same way. Touching the word container refreshes the main content and
 * may show the TTS help dialog. initialize(fragment) must run before updateContent, clicks or the
 * dialog callback, since all of them reach mBaseFragment.
 */
package lib.lannovik.learning

import android.view.View
import butterknife.OnClick
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.BaseWordSub
import lib.lannovik.R
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.speech.TtsSettingDialog

open class WordSub : BaseWordSub() {

    protected open var mIsOpenDetail: Boolean = false                 // 자세히 보기 설정

    private lateinit var mBaseFragment: LearningFragment


    @OnClick(R.id.btnMore)
    protected open fun onClickMoreDetail() {
        showDetail()
    }

    /**
     * 자세히 보기 전환.
     */
    protected open fun showDetail() {
        // Each click flips the state, open to closed or closed to open, and stores the new value.
        mIsOpenDetail = !mIsOpenDetail
        UserSettings.updateQuizSkipSimpleRight(mIsOpenDetail)

        updateMoreButton()
        updateDetail()
    }

    override fun onClickWordContainer(view: View) {
        updateMainContent()
        showTTSHelpDialog()
    }


    protected open fun showTTSHelpDialog() {
        if (!UserSettings.isSawTutorial()) {
            TtsSettingDialog(object : TtsSettingDialog.CompletionCallback {
                override fun onComplete() {
                    mBaseFragment.mActionBar.performClickButtonSetting()
                }
            }).show()
        }
    }

    open fun initialize(fragment: LearningFragment) {
        super.initialize()
        this.mBaseFragment = fragment
    }

    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)

        // 자세히 보기 설정 모드로 보기 전환
        this.mIsOpenDetail = UserSettings.isQuizSkipSimpleRight()

        updateMoreButton()

        // 레이아웃 리프레쉬
        layoutMain.post { mBaseFragment.mContainer.refresh() }
    }

    protected open fun updateMoreButton() {
        // When isNotExistDetailCase holds, the button is hidden whatever the state. Otherwise it
        // is selected with textMore hidden while open, and unselected with textMore shown while
        // closed.
        if (isNotExistDetailCase) {
            buttonMore.visibility = View.GONE

        } else if (mIsOpenDetail) {
            buttonMore.visibility = View.VISIBLE

            buttonMore.isSelected = true
            textMore.visibility = View.GONE
        } else {
            buttonMore.visibility = View.VISIBLE

            buttonMore.isSelected = false
            textMore.visibility = View.VISIBLE
        }
    }

    override fun updateDetail() {
        // With no detail to show, the area is closed early, so updateExample and updateMoreInfo
        // run only when detail exists and is open.
        if (isNotExistDetailCase) {
            layoutDetail.visibility = View.GONE
            return
        }

        if (mIsOpenDetail) {
            layoutDetail.visibility = View.VISIBLE

            updateExample()
            updateMoreInfo()

        } else {
            layoutDetail.visibility = View.GONE
        }
    }

    open fun getMainContentHeight(): Int {
        val start = layoutMain.top
        return layoutMain.bottom - start - layoutTts.height
    }

    override fun applyTheme() {
        super.applyTheme()
        TypefaceHelper.setFont(textMore, "font/Quicksand-Bold.ttf")
    }

}
