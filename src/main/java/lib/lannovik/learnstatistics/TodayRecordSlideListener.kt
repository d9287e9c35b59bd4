/*
 * Reacts to the slide-to-unlock control on the statistics screen. Starting a slide presses the
 * button and shows a bubble with today's count and the stored KEY_LEAREND_UNTILL value, and
 * releasing hides the bubble again. The button and slide layout come wrapped in Ref.ObjectRef, so
 * the listener uses whatever they hold at call time.
 */
package lib.lannovik.learnstatistics

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import kotlin.jvm.internal.Ref
import lib.page.core.ui.slidetounlock.SlideLayout
import lib.lannovik.R
import unnamed.Prefs
import unnamed.SlideCallback
import unnamed.TodayRecords
import unnamed.UiUtils

class TodayRecordSlideListener(
    private val button: Ref.ObjectRef<ImageButton>,
    private val activity: LearnStatisticsActivity,
    private val slide: Ref.ObjectRef<SlideLayout>) : SlideCallback {

    override fun onSlide(slider: SlideLayout, percent: Float) {
        // The finish decision is remade on every slide event, so only the last percent counts:
        // 0.75 sets it, while exactly 0.7 does not.
        activity.bFinish = percent > 0.7

        activity.bPreFinish = activity.bFinish
    }

    override fun onRelease(slider: SlideLayout, isFinished: Boolean) {
        button.element.isPressed = false

        val removal = activity.binding.layoutBubbleToday.onlyBubbleLayout

        activity.animateDisappearTodayRecord(removal, 0)

        // Past the threshold the stored count is removed and all activities in the task finish
        // with RESULT_CANCELED; otherwise the slider is reset.
        if (activity.bFinish){
            Prefs.remove("KEY_LEAREND_UNTILL")
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finishAffinity()
        }else{
            slide.element.resetSlide()
        }
    }

    override fun onStart(slider: SlideLayout) {
        button.element.isPressed = true

        activity.binding.layoutBubbleToday.root.visibility = View.VISIBLE

        activity.binding.layoutBubbleToday.textBubbleTodayCount.text = UiUtils.formatNumber(TodayRecords.todayCount().toInt())
        activity.binding.layoutBubbleToday.textBubbleUntillCount.text = "+ ${UiUtils.formatNumber(Prefs.get("KEY_LEAREND_UNTILL", 0))}"
        activity.binding.layoutBubbleToday.root.setBackgroundColor(activity.resources.getColor(R.color.deem_color, null))

        val removal = activity.binding.layoutBubbleToday.onlyBubbleLayout
        activity.animateShowTodayRecord(removal,0)
    }


}
