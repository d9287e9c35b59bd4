/*
 * The right-answer panel of the result sheet. setResultBlock must be called before setUpViews or
 * any show method, since almost every method reads the lateinit resultBlock. setUpViews hooks the
 * slide-off control, syncs the skip check with the store, hides the panel and applies the theme.
 * showResult fills the simple result from resultBlock.getData(), hides the wrong part and records
 * the shown item. showRightSubArea fills the detail panels, calling showResult(false) first when
 * the simple part is not showing. Expanding and moving on both go through the container's sheet
 * state: expanded shows details, and hidden lets the container move on.
 */
package lib.lannovik.quiz.result3

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.EditedItems
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.quiz.WLLayoutSliderQuizOff
import lib.lannovik.report.ReportDialog
import lib.lannovik.speech.TtsPlayer
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper
import lib.page.core.ver2.BaseApplication2

/**
 * The right-answer part of the result sheet (ResultBlock3's right sub, its result panel): the item
 * with its meaning and the combo count; expanded, the item's detail panels. After a wrong answer
 * the expanded sheet shows it as the right answer. The generated subclass binds the views.
 */
open class BaseRightResultView {

    protected lateinit var container_right: LinearLayout
    protected lateinit var layout_result_right: LinearLayout
    protected lateinit var icon_drag_handle_right: ImageView
    protected lateinit var layout_simple_info_right: ConstraintLayout
    protected lateinit var guide_check_skip_simple_right: TextView
    protected lateinit var layout_main_content_right: LinearLayout
    protected lateinit var text_main_content_right: TextView
    protected lateinit var text_main_mean3: TextView
    protected lateinit var text_tts3: TextView
    protected lateinit var text_combo_right: TextView
    protected lateinit var check_skip_simple_right: CheckBox
    protected lateinit var layout_detail_content3: ConstraintLayout
    protected lateinit var scroll_detail: ScrollView
    protected lateinit var button_favorite_right: ImageButton
    protected lateinit var button_report_error_right: Button
    protected lateinit var divider_other: View
    protected lateinit var navigator_right: LinearLayout
    protected lateinit var layout_quiz_result_3_right_slider_off: WLLayoutSliderQuizOff
    protected lateinit var button_next3: LinearLayout
    protected lateinit var text_button_next3: TextView
    protected lateinit var icon_next3: ImageView
    protected lateinit var bubble_today_count: LinearLayout

    /**
     * The four detail parts are lateinit; showRightSubArea reads all of them, so they must be set
     * before it runs.
     */
    protected lateinit var detailWordImageView: DetailWordImageSub3
    protected lateinit var detailWordView: DetailWordSection
    protected lateinit var detailTalkView: DetailTalkSub3
    protected lateinit var detailPatternView: BaseDetailPatternView

    private lateinit var resultBlock: ResultBlock3
    /**
     * Null until setCategoryItem runs; favorite and report taps do nothing until then.
     */
    private var categoryItem: CategoryItem2? = null

    open fun setResultBlock(block: ResultBlock3) {
        resultBlock = block
    }

    /** Runs once the views are bound. */
    protected open fun setUpViews() {
        layout_quiz_result_3_right_slider_off.setSlideListener(object : WLLayoutSliderQuizOff.SlideListener {
            override fun onSlideDone() {
                // Finishing the slide asks the fragment to close the app from the quiz result.
                resultBlock.mBaseFragment.closeAppInQuizResult()
            }

            override fun onTouchingChanged(touching: Boolean) {
                // The today-count bubble shows only while the slider is being touched.
                setBubbleVisible(touching)
            }
        })
        // The checkbox is synced with the store before any result shows.
        check_skip_simple_right.isChecked = UserSettings.isQuizSkipSimpleRight()
        // Starts hidden and scrolled to the top until a result is shown.
        hide()
        applyTheme()
    }

    /**
     * The simple result: the item and its meaning; after a right answer (isRight) the combo grows
     * by one and is shown.
     */
    open fun showResult(isRight: Boolean) {
        val data = resultBlock.getData()
        val item = data.categoryItem.item
        // The wrong-answer part is hidden so that only one answer part shows.
        resultBlock.mWrongSub.hide()

        // Falls back to the plain display text when formatItem returns null.
        text_main_content_right.text = TagsHandler.applyTags(ViewHelper.formatItem(item) ?: item.display, true)
        text_main_mean3.text = ViewHelper.formatMeaning(item.meaning)
        text_tts3.text = item.ttsText
        if (isRight) {
            // The count is updated before getComboCount is read, so the text shows the value after
            // this answer.
            UserSettings.addStudyCount()
            text_combo_right.text = UserSettings.getComboCount()
        }
        // After a wrong answer, the combo and the skip check with its guide are hidden.
        showTryExample(isRight)

        // getDimension gives pixels as a float, which toInt truncates; the fixed two-line height
        // is set on every call.
        val height = BaseApplication2.getAppContext().resources.getDimension(R.dimen.quiz_result_layout_height_2line).toInt()
        layout_result_right.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        container_right.visibility = View.VISIBLE
        navigator_right.visibility = View.VISIBLE
        // Recorded last, so the favorite, report and speech controls act on this item.
        setCategoryItem(data.categoryItem)
        // With "skip simple right" on, a right answer moves on at once.
        if (isRight && UserSettings.isQuizSkipSimpleRight()) {
            // Only a right answer with the setting on skips: the sheet is hidden right after being
            // filled.
            collapseSheet()
        }
    }

    /** The parts that belong to a right answer: the combo and the skip-simple check. */
    open fun showTryExample(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        text_combo_right.visibility = visibility
        check_skip_simple_right.visibility = visibility
        guide_check_skip_simple_right.visibility = visibility
    }

    /**
     * The expanded sheet: the item's detail panels (a wrong answer's sheet shows the item as the
     * right answer first).
     */
    open fun showRightSubArea(show: Boolean) {
        if (!show) {
            layout_detail_content3.visibility = View.GONE
            return
        }
        // Example: a wrong answer's sheet expanded while this part is hidden fills the simple
        // result first; with false, the combo is left unchanged.
        if (container_right.visibility != View.VISIBLE) {
            showResult(false)
        }
        // Both word panels share layout_others: both reset it before either fills it.
        detailWordImageView.initialize(resultBlock)
        detailWordView.bindResultBlock(resultBlock)
        detailWordImageView.showCorrectAnswer()
        detailWordView.updateContent()
        detailTalkView.initialize(resultBlock)
        detailTalkView.showCorrectAnswer()
        detailPatternView.bindResultBlock(resultBlock)
        detailPatternView.initialize()
        // Shown only after every panel has been filled.
        layout_detail_content3.visibility = View.VISIBLE
    }

    /** Hides the part and its details (the sheet is hidden, or the wrong-answer part shows). */
    open fun hide() {
        container_right.visibility = View.GONE
        navigator_right.visibility = View.GONE
        layout_detail_content3.visibility = View.GONE
        // The detail scroll also returns to the top, ready for the next item.
        resetPanels()
    }

    open fun setClickableButton(clickable: Boolean) {
        setClickableButtons(clickable)
    }

    protected open fun setClickableButtons(clickable: Boolean) {
        button_next3.isClickable = clickable
        button_favorite_right.isClickable = clickable
        button_report_error_right.isClickable = clickable
        layout_main_content_right.isClickable = clickable
    }

    /** A tap on the item opens its details. */
    protected open fun clickMainContent() {
        // The buttons are disabled before expanding, so repeated taps cannot fire while the sheet
        // opens.
        setClickableButtons(false)
        resultBlock.mContainer.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    protected open fun clickSkipSimple(view: View) {
        // Toggles from the stored value rather than the checkbox, and setSkipSimple updates both.
        setSkipSimple(!UserSettings.isQuizSkipSimpleRight())
    }

    protected open fun setSkipSimple(checked: Boolean) {
        UserSettings.updateQuizSkipSimpleRight(checked)
        check_skip_simple_right.isChecked = checked
    }

    protected open fun clickSkipSimpleGuide() {
        ViewHelper.fadeOut(guide_check_skip_simple_right)
    }

    protected open fun clickFavorite(view: View) {
        val item = categoryItem ?: return
        // The selected state comes from updateFavoriteItem's return value.
        button_favorite_right.isSelected = EditedDataManager.updateFavoriteItem(item)
    }

    protected open fun clickReportError(view: View) {
        val item = categoryItem ?: return
        val reportDialog = ReportDialog()
        reportDialog.setCategoryItem(item)
        reportDialog.show()
    }

    /** Next: the sheet goes away and the following item comes (Container). */
    protected open fun clickNext() {
        collapseSheet()
    }

    /** The sheet goes away (hidden); Container then moves on. */
    protected open fun collapseSheet() {
        // Both Next and the skip-simple path leave through here; hiding the sheet is what lets the
        // container move on.
        resultBlock.mContainer.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    protected open fun setBubbleVisible(visible: Boolean) {
        bubble_today_count.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The detail panels start at their top for the next item. */
    protected open fun resetPanels() {
        scroll_detail.scrollTo(0, 0)
    }

    /** The item shown, and whether it is bookmarked (read from the store). */
    open fun setCategoryItem(item: CategoryItem2) {
        categoryItem = item
        // The store is read now; only setting the button state is deferred.
        val favorite = EditedDataManager.isExistItem(EditedItems.Level.favoriteLevel, item.itemId)
        // post applies the state later on the button's message queue, with the value captured at
        // this call.
        button_favorite_right.post { button_favorite_right.isSelected = favorite }
        // The listener is replaced for each item, so speech always uses the latest item's ttsText.
        text_tts3.setOnClickListener { TtsPlayer.getInstance().speak(item.item.ttsText) }
    }

    /**
     * Runs once from setUpViews; later theme changes are not applied here.
     */
    private fun applyTheme() {
        button_favorite_right.setImageResource(ThemeUtils.getFavoriteIconRes())
        button_report_error_right.setTextColor(ThemeUtils.getErrorReportTextColor())
        text_main_content_right.setTextColor(ThemeUtils.getMainContentColorStateList())
        text_main_mean3.setTextColor(ThemeUtils.getTextNorColor())
        navigator_right.setBackgroundColor(ThemeUtils.getContentBgColor())
        layout_quiz_result_3_right_slider_off.applyThemeBackground()
        ThemeUtils.applyThemeBackgroundAndText(button_next3, text_button_next3, icon_next3)
    }
}
