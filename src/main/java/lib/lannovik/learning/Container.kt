/*
 * Base controller for the learning screen's frame. A subclass fills its view fields, after which
 * initView wires the navigator's prev, next, slide-done and touch callbacks and applies the theme;
 * the fragment reaches it through mContainer. updateContent switches the visible card container
 * per item and reads the favourite state, while moves, reloads and the today count are posted
 * through a view's post. initialize must run before any method that calls callLearnFragment.
 */
package lib.lannovik.learning

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import java.util.NoSuchElementException
import lib.lannovik.AppManager
import lib.lannovik.BaseItemController
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository.CategoryNavigator
import lib.lannovik.data.Item2
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.popup.HintDialog
import lib.lannovik.speech.TtsPlayer
import lib.page.core.ver2.BaseApplication2
import lib.page.core.ver2.util.ToastUtil

/**
 * The learning screen's frame around the cards: which card shows, the favourite and simple action
 * bar buttons, the today-count bubble and the study navigator (prev, next, slide to OK). The view
 * fields are assigned by the generated subclass before initView runs.
 */
open class Container {

    /**
     * Unset until initialize or setLearnFragment runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var learnFragment: LearningFragment

    /** The item on screen; set by updateContent. */
    protected var currentItem: CategoryItem2? = null

    protected lateinit var background: LinearLayout
    protected lateinit var bubbleTodayCount: LinearLayout
    protected lateinit var bubbleTodayCountText: TextView
    protected lateinit var coverLayout: RelativeLayout
    protected lateinit var learningContentContainer: CoordinatorLayout
    protected lateinit var learnLevelButtons: LinearLayout
    protected lateinit var studyNavigator: WLLayoutSlideMain
    protected lateinit var contentLayout: ConstraintLayout
    protected lateinit var contentScroll: ScrollView
    protected lateinit var wordImageContainer: LinearLayout
    protected lateinit var wordContainer: LinearLayout
    protected lateinit var talkContainer: LinearLayout
    protected lateinit var patternContainer: LinearLayout
    protected lateinit var actionBarButton: ImageButton
    protected lateinit var favoriteButton: ImageButton

    open fun initialize(fragment: Fragment) {
        // Any other Fragment type fails this cast with ClassCastException.
        setLearnFragment(fragment as LearningFragment)
    }

    fun setLearnFragment(fragment: LearningFragment) {
        learnFragment = fragment
    }

    fun callLearnFragment(): LearningFragment {
        return learnFragment
    }

    /**
     * Runs once the views are bound.
     */
    open fun initView() {
        // In cover mode the fragment's container is the cover one; the study container built with it
        // leaves the shared views to it.
        if (callLearnFragment().mContainer !== this) return
        // Listeners are set before the theme, and only for the fragment's own container, so a
        // second Container does not wire the shared navigator again.
        setListener()
        applyTheme()
    }

    open fun setListener() {
        studyNavigator.setUp(1, object : WLLayoutSlideMain.SlideListener {
            override fun onPrevClicked() {
                movePrev()
            }

            override fun onNextClicked() {
                moveNext()
            }

            override fun onSlideDone() {
                onSlideOk()
            }

            override fun onTouchingSlide(touch: Boolean) {
                // The today-count bubble shows while the slider is held.
                bubbleTodayCount.visibility = if (touch) View.VISIBLE else View.GONE
                // The count is reloaded on every press, so the bubble reflects studies made since
                // the last press.
                if (touch) showResult()
            }
        })
    }

    /** Stops what the current card is doing before another item comes. */
    open fun prepareMove() {
        TtsPlayer.getInstance().stopSpeaking()
    }

    open fun movePrev() {
        prepareMove()
        // The fragment's item controller does the move; TTS was stopped first so speech for the
        // old item does not run over the new one.
        callLearnFragment().subscribeItem(BaseItemController.Move.PRE)
    }

    open fun moveNext() {
        prepareMove()
        callLearnFragment().subscribeItem(BaseItemController.Move.NEXT)
    }

    /**
     * Slide to OK closes the learning screen. With "OK button: next word" on, the next item is kept
     * as the current one, so the screen opens on it next time.
     */
    protected open fun onSlideOk() {
        if (SettingDataManager.okButtonNext) {
            saveNextItem()
        }
        // AppManager.onFinish runs before the activity is finished; if the fragment is detached,
        // activity is null and only onFinish happens.
        AppManager.onFinish()
        callLearnFragment().activity?.finish()
    }

    private fun saveNextItem() {
        // With the category choice the navigator itself advances; edited lists advance by their
        // stored index instead.
        if (UserSettings.getCategoryType() == EditedItems.Type.categoryType) {
            try {
                CategoryNavigator.moveNext()
            } catch (e: NoSuchElementException) {
                // The last item stays the current one.
            }
        } else {
            // The index only moves while it stays in range: with 5 edited ids and index 4,
            // nextIndex is 5, which is not below 5, so index 4 is kept.
            val nextIndex = UserSettings.getEditedItemIndex() + 1
            if (nextIndex < EditedDataManager.getCurrentEditedItemIds().size) {
                UserSettings.updateEditedItem(nextIndex)
            }
        }
    }

    /**
     * Shows the card container of the item's kind and the item's favourite state.
     */
    open fun updateContent(item: CategoryItem2) {
        currentItem = item

        // All four are hidden first so exactly one container is visible after the when, even when
        // the kind differs from the previous item.
        wordImageContainer.visibility = View.GONE
        wordContainer.visibility = View.GONE
        talkContainer.visibility = View.GONE
        patternContainer.visibility = View.GONE
        when (item.item.itemType) {
            Item2.ItemType.WORD ->
                if (item.category.isImage) {
                    wordImageContainer.visibility = View.VISIBLE
                } else {
                    wordContainer.visibility = View.VISIBLE
                }
            Item2.ItemType.TALK -> talkContainer.visibility = View.VISIBLE
            Item2.ItemType.PATTERN -> patternContainer.visibility = View.VISIBLE
        }

        // The button shows whether the id is already stored in the favourite level.
        favoriteButton.isSelected = EditedDataManager.isExistItem(EditedItems.Level.favoriteLevel, item.itemId)
    }

    /** A new item starts at the top of the content. */
    open fun updateLayout() {
        contentScroll.scrollTo(0, 0)
        refreshContent()
    }

    open fun refresh() {
        refreshContent()
    }

    /** A card changed its size after its texts were set. */
    open fun onContentUpdated() {
        refresh()
    }

    protected open fun refreshContent() {
        // Asks the content layout to measure again so a card that changed height gets its new
        // size.
        contentLayout.requestLayout()
    }

    /**
     * The cover (cover mode) hides the lower part of the card; in the other modes it stays hidden.
     */
    open fun showCoverUi(isShow: Boolean) {
        // Visibility is set outright, so calling with false also hides a cover left from an
        // earlier cover mode.
        coverLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    open fun onClickFavoriteButton(v: View) {
        // Without an item on screen the tap does nothing.
        val item = currentItem ?: return
        // The returned flag says whether the item is now a favourite; it drives both the button
        // state and which message shows.
        val isAdd = EditedDataManager.updateFavoriteItem(item)
        favoriteButton.isSelected = isAdd
        val context = BaseApplication2.getAppContext()
        if (isAdd) {
            showMessage(context.getString(R.string.bookmark_saved))
            checkGoogleBackupRemind()
        } else {
            showMessage(context.getString(R.string.bookmark_delete))
        }
    }

    private fun checkGoogleBackupRemind() {
        val totalCount = EditedDataManager.getTotalCount()
        // Both bounds are strict: with a threshold of 100, a total of 150 shows the hint, while a
        // total of 100, or of 900 and above, does not.
        if (totalCount > UserSettings.getBackupRemindThreshold() && totalCount < 900) {
            HintDialog().show()
        }
    }

    /**
     * Shows or hides the full action bar, and keeps the choice.
     */
    open fun onClickSimpleActionbar(v: View) {
        val isShow = !LearnSettings.isShowActionbar()
        LearnSettings.setShowActionbar(isShow)
        // The button is selected while the full bar is hidden, matching what applyTheme sets.
        actionBarButton.isSelected = !isShow
        callLearnFragment().mActionBar.showAreaActionBar(isShow)
    }

    open fun applyTheme() {
        background.setBackgroundColor(ThemeUtils.getBgColor())
        favoriteButton.setImageResource(ThemeUtils.getFavoriteIconRes())
        actionBarButton.setImageResource(ThemeUtils.getSimpleActionbarIconRes())
        actionBarButton.isSelected = !LearnSettings.isShowActionbar()
        studyNavigator.showGuide()
    }

    protected open fun setLoading(loading: Boolean) {
        // Loading disables the buttons and the slider together, and finishing enables both again.
        setButtonsEnabled(!loading)
        setSwipeEnabled(!loading)
    }

    protected open fun setSwipeEnabled(swipeEnabled: Boolean) {
        // Any null link in the chain leaves the slider untouched rather than failing.
        studyNavigator.navigator?.slider?.holder?.slider?.isEnabled = swipeEnabled
    }

    protected open fun setButtonsEnabled(enabled: Boolean) {
        favoriteButton.isEnabled = enabled
        actionBarButton.isEnabled = enabled
    }

    protected open fun showMessage(message: String) {
        ToastUtil.show(message, Toast.LENGTH_SHORT)
    }

    /** Runs off the main thread in the generated subclass; the move itself is posted back. */
    protected open fun loadNextWord() {
        learningContentContainer.post { moveNext() }
    }

    /** Shows the given item; the update is posted to the main thread. */
    open fun showCategory(category: CategoryItem2) {
        learningContentContainer.post { callLearnFragment().mItemContoller.updateContent(category) }
    }

    /** Reads the current item again; the update is posted to the main thread. */
    protected open fun reloadItems() {
        learningContentContainer.post { callLearnFragment().subscribeItem(BaseItemController.Move.CURRENT) }
    }

    /** Puts today's study count in the bubble; the count is read first, the text set on the main thread. */
    open fun showResult() {
        val count = UserSettings.queryStudyTodayCount()
        // Only the text update runs on the view's thread; the query itself runs on the caller's
        // thread, which is the main thread when the slider is touched.
        bubbleTodayCountText.post { bubbleTodayCountText.text = count }
    }
}
