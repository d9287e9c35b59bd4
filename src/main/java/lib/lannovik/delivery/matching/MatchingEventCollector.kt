/*
 * Turns MatchingViewModel events into UI changes on the activity's inflated item bindings, looking
 * each one up by button index in inflateviewList. Selection events move the highlight from the
 * previous item to the newly selected one, or clear it and drop the pending choice in the view
 * model. A correct pair locks and dims both items, attaches completion listeners to their Lottie
 * views, plays a sound and launches effect coroutines, and finishes the game when all problems are
 * solved. A wrong pair blocks clicks on every button, marks both picks and starts the wrong-answer
 * overlay animation with sound and vibration.
 */
package lib.lannovik.delivery.matching

import android.view.View
import android.view.animation.AnimationUtils

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import lib.lannovik.R

import unnamed.n84
import unnamed.y44

class MatchingEventCollector(
    private val activity: MatchingGameActivity
) : FlowCollector<MatchingViewModel.Event> {
    /**
     * The flow delivers the next event only after this call returns, so events are handled one at
     * a time, in order.
     */
    override suspend fun emit(value: MatchingViewModel.Event) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: MatchingViewModel.Event) {
        when (event) {
            is MatchingViewModel.Event.MeanSelected -> {
                y44.c("JDOE", "previous - > ${event.previous} slect ->${event.selected}")

                // A cleared event resets only the selected index and drops the view model's
                // pending mean choice; otherwise previous, when present, is un-highlighted first,
                // so the old highlight and the new one do not both remain.
                if (event.cleared) {
                    activity.viewModel.nowSelectMeanWord = null
                    val meanItem = activity.inflateviewList[(event.selected)]
                    meanItem.btnMatchMean.setBackgroundResource(R.drawable.round_layout_quiz)
                    meanItem.imgMatchMean.visibility = View.GONE
                } else {
                    event.previous?.let {
                        val prev = activity.inflateviewList[it.toInt()]
                        prev.btnMatchMean.setBackgroundResource(R.drawable.round_layout_quiz)
                        prev.imgMatchMean.visibility = View.GONE
                    }
                    val now = activity.inflateviewList[event.selected]
                    now.btnMatchMean.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                    now.imgMatchMean.visibility = View.VISIBLE
                }
            }

            is MatchingViewModel.Event.ContentSelected -> {
                // Mirrors the mean branch for the content column, using the content button, its
                // check image and the view model's content selection.
                if (event.cleared) {
                    activity.viewModel.nowSelectContentWord = null
                    val now = activity.inflateviewList[event.selected]
                    now.btnMatchContent.setBackgroundResource(R.drawable.round_layout_quiz)
                    now.imgMatchContent.visibility = View.GONE
                } else {
                    event.previous?.let {
                        val prev = activity.inflateviewList[it.toInt()]
                        prev.btnMatchContent.setBackgroundResource(R.drawable.round_layout_quiz)
                        prev.imgMatchContent.visibility = View.GONE
                    }

                    val now = activity.inflateviewList[event.selected]
                    now.btnMatchContent.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                    now.imgMatchContent.visibility = View.VISIBLE
                }
            }

            is MatchingViewModel.Event.Correct -> {
                val selectContentPart = activity.inflateviewList[event.SelectContentBtnNum]
                // The count drops before checkSolveAllProblem runs below, so that check happens
                // with this pair already counted off.
                activity.problemCount--
                selectContentPart.btnMatchContent.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                selectContentPart.textMatchContent.setTextColor(activity.resources.getColor(R.color.match_content_color_deem, null))
                selectContentPart.imgMatchContent.visibility = View.GONE
                selectContentPart.imgContentCorrect.visibility = View.VISIBLE
                // Disabling the button keeps a solved item from being selected again.
                selectContentPart.btnMatchContent.setEnabled(false)
                selectContentPart.lottieMatchContent.visibility = View.VISIBLE
                selectContentPart.lottieMatchContent.addAnimatorListener(
                    CorrectContentListener(activity, selectContentPart)
                )

                val selectMeanPart = activity.inflateviewList[event.SelectMeanBtnNum]

                selectMeanPart.btnMatchMean.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                selectMeanPart.btnMatchMean.setEnabled(false)
                selectMeanPart.imgMeanCorrect.visibility = View.VISIBLE
                selectMeanPart.imgMatchMean.visibility = View.GONE
                selectMeanPart.textMatchMean.setTextColor(activity.resources.getColor(R.color.match_mean_color_deem, null))
                selectMeanPart.lottieMatchMean.visibility = View.VISIBLE
                // Clearing first leaves CorrectMeanListener as the only listener on this view,
                // even if the view was used before.
                selectMeanPart.lottieMatchMean.removeAllAnimatorListeners()
                selectMeanPart.lottieMatchMean.addAnimatorListener(
                    CorrectMeanListener(activity, selectMeanPart)
                )

                n84.d()
                // Loaded twice because loadAnimation returns a new instance on each call, which
                // gives each item its own animation object to run.
                val correctAnimation = AnimationUtils.loadAnimation(activity, R.anim.match_correct_ani)
                val correctAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.match_correct_ani)
                // On the last pair sound 0 plays and the game is finished; otherwise sound 2
                // plays. The effect coroutines below are launched in both cases.
                if (activity.checkSolveAllProblem()) {
                    activity.PlaySoundpoolsWithCororutine(0)
                    activity.finishMatchingGame()
                } else {
                    activity.PlaySoundpoolsWithCororutine(2)
                }

                // Launched on lifecycleScope, so the effect and the update are cancelled if the
                // activity is destroyed, and they run on the main thread, where views may be
                // touched.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    CorrectEffect(selectMeanPart, correctAnimation,
                        selectContentPart, correctAnimation2)
                }

                activity.lifecycleScope.launch(Dispatchers.Main) {
                    CorrectUpdate(selectContentPart, selectMeanPart)
                }
            }

            is MatchingViewModel.Event.Wrong -> {
                // Turns off clicks on both buttons of every row before the wrong-answer animation
                // starts.
                for (each in activity.inflateviewList) {
                    each.btnMatchContent.isClickable = false
                    each.btnMatchMean.isClickable = false
                }
                // The two wrong picks keep the selected background but lose their check image and
                // take the wrong-result text colour.
                val wrongSelectContentPart = activity.inflateviewList[event.selectContentBtnNum]
                wrongSelectContentPart.textMatchContent.setTextColor(activity.resources.getColor(R.color.quiz_result_bg_wrong, null))
                wrongSelectContentPart.btnMatchContent.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                wrongSelectContentPart.imgMatchContent.visibility = View.GONE

                val wrongSelectMeanPart = activity.inflateviewList[event.selectMeanBtnNum]
                wrongSelectMeanPart.textMatchMean.setTextColor(activity.resources.getColor(R.color.quiz_result_bg_wrong, null))
                wrongSelectMeanPart.btnMatchMean.setBackgroundResource(R.drawable.round_layout_quiz_already_select)
                wrongSelectMeanPart.imgMatchMean.visibility = View.GONE

                activity.binding.lottieWrongStart.visibility = View.VISIBLE
                activity.binding.layoutDeem.visibility = View.VISIBLE
                // Old listeners are removed so that repeated wrong answers do not stack several
                // WrongStartListener instances, all of which would fire on the next end.
                activity.binding.lottieWrongStart.removeAllAnimatorListeners()
                activity.binding.lottieWrongStart.addAnimatorListener(
                    WrongStartListener(activity, event)
                )
                activity.PlaySoundpoolsWithCororutine(1)
                activity.startAnimationWithCoroutine(activity.binding.lottieWrongStart)

                activity.doVibrate()
            }
        }
    }

}
