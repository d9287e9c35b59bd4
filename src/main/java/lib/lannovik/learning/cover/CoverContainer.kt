/*
 * Runs the cover mode of the learning screen, where coverLayout is a bottom sheet sized to fill
 * the space below the main content. It offers two navigators. cover_navigator moves to another
 * item at once and then re-collapses the sheet. studyNavigator only records a pending Move, and
 * the sheet's collapsed-state callback carries it out through updateContent. When the sheet is
 * hidden, the callback picks a navigator from the sheet's position. initBottomSheetBehavior must
 * run before setBottomSheetToCollapsed, whose posted block reads the lateinit
 * mBottomSheetBehavior.
 */
package lib.lannovik.learning.cover

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.lannovik.BaseItemController
import lib.lannovik.ThemeUtils
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.learning.Container
import lib.lannovik.learning.LearningFragment
import lib.lannovik.learning.WLLayoutSlideMain

open class CoverContainer : Container() {

    /**
     * Lateinit views must be assigned before initView, because setListener and applyTheme read
     * cover_navigator, image_triangle and bg_cover_guide.
     */
    internal lateinit var layout_cover_guide: LinearLayout
    internal lateinit var image_triangle: ImageView
    internal lateinit var bg_cover_guide: RelativeLayout
    /**
     * Assigned only by initBottomSheetBehavior, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    internal lateinit var cover_navigator: WLLayoutSlideMain

    // Move requested from the study navigator, carried out once the bottom sheet collapses
    private var mMove: Move = Move.NON

    enum class Move {
        PRE, NEXT, NON
    }

    override fun initialize(fragment: Fragment) {
        // Throws ClassCastException if the fragment is not a CoverLearningFragment.
        setLearnFragment(fragment as CoverLearningFragment)
    }

    override fun initView() {
        setListener()
        applyTheme()
    }

    override fun setListener() {
        // The cover navigator moves immediately. The collapse that follows then finds mMove at
        // NON, so updateContent does not move a second time.
        cover_navigator.setUp(2, object : WLLayoutSlideMain.SlideListener {
            override fun onPrevClicked() {
                movePrev()
                setBottomSheetToCollapsed()
            }

            override fun onSlideDone() {
                onSlideOk()
            }

            override fun onNextClicked() {
                moveNext()
                setBottomSheetToCollapsed()
            }

            override fun onTouchingSlide(isTouching: Boolean) {
                // The today-count bubble is visible only while a slide gesture is in progress.
                bubbleTodayCount.visibility = if (isTouching) View.VISIBLE else View.GONE
            }
        })

        // The study navigator defers the move until the sheet reports STATE_COLLAPSED.
        studyNavigator.setUp(1, object : WLLayoutSlideMain.SlideListener {
            override fun onPrevClicked() {
                mMove = Move.PRE
                setBottomSheetToCollapsed()
            }

            override fun onSlideDone() {
                onSlideOk()
            }

            override fun onNextClicked() {
                mMove = Move.NEXT
                setBottomSheetToCollapsed()
            }

            override fun onTouchingSlide(isTouching: Boolean) {
                bubbleTodayCount.visibility = if (isTouching) View.VISIBLE else View.GONE
            }
        })
    }

    override fun movePrev() {
        prepareMove()
        callLearnFragment().currentItem
        UserSettings
        callLearnFragment().subscribeItem(BaseItemController.Move.PRE)
    }

    override fun moveNext() {
        prepareMove()
        callLearnFragment().currentItem
        UserSettings
        callLearnFragment().subscribeItem(BaseItemController.Move.NEXT)
    }

    /**
     * Shows the cover first, then creates the sheet behavior, then collapses. The collapse step
     * needs the behavior to exist.
     */
    internal fun inCoverUi() {
        showCoverUi(true)
        initBottomSheetBehavior()
        setBottomSheetToCollapsed()
    }

    override fun showCoverUi(isShow: Boolean) {
        if (isShow) {
            coverLayout.visibility = View.VISIBLE
            showGuideOfSlide()
        } else {
            coverLayout.visibility = View.GONE
        }
        showCoverNavigator(isShow)
    }

    internal fun showGuideOfSlide() {
        // For example, a launch count of 9 shows the slide guide and 10 hides it.
        val isVisible = LearnSettings.getWordFragmentLaunchCount() < 10
        layout_cover_guide.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Exactly one navigator is visible at a time, and the learn level buttons appear only together
     * with the study navigator.
     */
    private fun showCoverNavigator(isShow: Boolean) {
        if (isShow) {
            studyNavigator.visibility = View.GONE
            cover_navigator.visibility = View.VISIBLE
            learnLevelButtons.visibility = View.GONE
        } else {
            studyNavigator.visibility = View.VISIBLE
            cover_navigator.visibility = View.GONE
            learnLevelButtons.visibility = View.VISIBLE
        }
    }

    internal fun initBottomSheetBehavior() {
        mBottomSheetBehavior = BottomSheetBehavior.from(coverLayout)
        mBottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d("test", "mBottomSheetBehavior STATE_DRAGGING")
                    BottomSheetBehavior.STATE_SETTLING -> Log.d("test", "mBottomSheetBehavior STATE_SETTLING")
                    BottomSheetBehavior.STATE_EXPANDED -> Log.d("test", "mBottomSheetBehavior STATE_EXPANDED : " + bottomSheet.height)
                    // Reaching collapsed state applies any move recorded by the study navigator.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.d("test", "mBottomSheetBehavior STATE_COLLAPSED")
                        updateContent()
                    }
                    // A hidden sheet can occur because setBottomSheetToCollapsed makes the sheet
                    // hideable.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Log.d("test", "mBottomSheetBehavior STATE_HIDDEN")
                        showStudyNavigator(bottomSheet)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun showStudyNavigator(bottomSheet: View) {
        // A sheet whose y lies below the study navigator's top shows the study navigator.
        // Otherwise the cover navigator stays.
        if (bottomSheet.y > studyNavigator.top) {
            showCoverNavigator(false)
        } else {
            showCoverNavigator(true)
        }
    }

    private fun updateContent() {
        if (mMove == Move.PRE) {
            movePrev()
        } else if (mMove == Move.NEXT) {
            moveNext()
        }
        // Resetting to NON means a later collapse, such as one triggered from the action bar, does
        // not repeat the move.
        mMove = Move.NON
    }

    fun setBottomSheetToCollapsed() {
        // This does nothing outside COVER mode.
        if (callLearnFragment().mMode != LearningFragment.Mode.COVER) return
        // The work is posted so that it runs after layout, when the container and main content
        // heights are measured.
        coverLayout.post {
            mBottomSheetBehavior.setHideable(true)

            val mainContentHeight = callLearnFragment().mainContentHeight
            val parentHeight = learningContentContainer.height
            // For example, a parent height of 1200 and a main content height of 500 give a sheet
            // and peek height of 700. The collapsed sheet then covers everything below the main
            // content.
            coverLayout.layoutParams.height = parentHeight - mainContentHeight
            mBottomSheetBehavior.setPeekHeight(coverLayout.layoutParams.height)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        coverLayout.setBackgroundResource(ThemeUtils.getWordContentHideLayoutRes())
        ThemeUtils.applyBubbleStyle(image_triangle, bg_cover_guide)
        // The cover navigator's guide is hidden, while the study navigator's guide is shown.
        cover_navigator.hideGuide()
        studyNavigator.showGuide()
    }

    override fun onClickSimpleActionbar(v: View) {
        super.onClickSimpleActionbar(v)
        // Any action bar click re-collapses the sheet, which only takes effect in COVER mode.
        setBottomSheetToCollapsed()
    }
}
