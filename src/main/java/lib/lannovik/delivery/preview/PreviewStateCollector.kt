/*
 * Turns the preview view model's match events into view changes on activity.inflateviewList, where
 * each row binding holds one content button and one mean button. emit, the override cx3 requires,
 * passes each event straight to handleEvent. Selection events move the highlight from the previous
 * row to the new row, or clear it. Correct locks and recolors both matched buttons, attaches
 * listeners to their Lottie views and hands CorrectAnimationTask and CorrectResetTask to fs3.b.
 * Wrong blocks clicks on every row, marks the chosen pair in the wrong color and lowers the heart
 * count kept under heartKey(); resetAfterWrong undoes the click block.
 */
package lib.lannovik.delivery.preview

import androidx.lifecycle.lifecycleScope
import android.view.View
import android.view.animation.AnimationUtils
import lib.lannovik.R
import unnamed.au3
import unnamed.cx3
import unnamed.fs3
import unnamed.k14
import unnamed.y44
import unnamed.z44

class PreviewStateCollector<T>(
    private val activity: PreviewMatchingActivity,
) :
    cx3<PreviewViewModel.MatchEvent> {
    suspend fun handleEvent(event: PreviewViewModel.MatchEvent) {
        when (event) {
            is PreviewViewModel.MatchEvent.MeanSelected -> {
                y44.c(
                    "GHLEE",
                    "previous - > ${event.previousIndex} slect ->${event.selectedIndex}"
                )
                // When isCleared is set, the stored mean selection is nulled and only
                // selectedIndex's row returns to the plain background with its marker hidden;
                // previousIndex is ignored in this case.
                if (event.isCleared) {
                    activity.viewModel.nowSelectMeanWord = null
                    activity.inflateviewList[event.selectedIndex].apply {
                        btnMatchMean.setBackgroundResource(
                            R.drawable.round_layout_quiz
                        )
                        imgMatchMean.visibility = View.GONE
                    }
                } else {
                    // The old row is reset before the new one is highlighted, so at most one mean
                    // button looks selected; for example previousIndex 2 and selectedIndex 5
                    // unhighlight row 2 and highlight row 5. If both indexes are equal, the row
                    // ends up highlighted.
                    event.previousIndex?.let {
                        activity.inflateviewList[it].apply {
                            btnMatchMean.setBackgroundResource(
                                R.drawable.round_layout_quiz
                            )
                            imgMatchMean.visibility = View.GONE
                        }
                    }

                    activity.inflateviewList[event.selectedIndex].apply {
                        btnMatchMean.setBackgroundResource(
                            R.drawable.round_layout_quiz_already_select
                        )
                        imgMatchMean.visibility = View.VISIBLE
                    }
                }
            }

            is PreviewViewModel.MatchEvent.ContentSelected -> {
                // Same logic as the mean branch above, applied to the content column and
                // nowSelectContentWord.
                if (event.isCleared) {
                    activity.viewModel.nowSelectContentWord = null
                    activity.inflateviewList[event.selectedIndex].apply {
                        btnMatchContent.setBackgroundResource(
                            R.drawable.round_layout_quiz
                        )
                        imgMatchContent.visibility = View.GONE
                    }
                } else {
                    event.previousIndex?.let {
                        activity.inflateviewList[it].apply {
                            btnMatchContent.setBackgroundResource(
                                R.drawable.round_layout_quiz
                            )
                            imgMatchContent.visibility = View.GONE
                        }
                    }

                    activity.inflateviewList[event.selectedIndex].apply {
                        btnMatchContent.setBackgroundResource(
                            R.drawable.round_layout_quiz_already_select
                        )
                        imgMatchContent.visibility = View.VISIBLE
                    }
                }
            }

            is PreviewViewModel.MatchEvent.Correct -> {
                // 정답 애니메이션을 재생 시킬 곳
                // 먼저 뷰를 받아오자
                z44.b("preview_match_correct")
                // game1 and game2 can be different rows: the matched content button's row comes
                // from selectContentBtnNum and the matched mean button's row from
                // selectMeanBtnNum.
                val game1 =
                    activity.inflateviewList[event.selectContentBtnNum]
                val game2 =
                    activity.inflateviewList[event.selectMeanBtnNum]
                // Each Correct event lowers problemCount by one; nothing here checks it against
                // zero.
                activity.problemCount = activity.problemCount - 1

                //맨처음에 배경색 바꾸기 ->

                game1.btnMatchContent.apply {
                    setBackgroundResource(
                        R.drawable.round_layout_quiz_already_select
                    )
                }
                game1.textMatchContent.setTextColor(
                    activity.resources.getColor(
                        R.color.match_content_color_deem, null
                    )
                )
                game1.imgMatchContent.visibility = View.GONE
                game1.imgContentCorrect.visibility = View.VISIBLE
                // Disabling the button stops a solved content entry from being selected again; the
                // mean button is disabled the same way below.
                game1.btnMatchContent.isEnabled = false
                game1.lottieMatchContent.visibility = View.VISIBLE


                game1.lottieMatchContent.addAnimatorListener(
                    ContentCorrectAnimationListener(
                        activity,
                        game1,
                        event
                    )
                )

                game2.btnMatchMean.apply {
                    setBackgroundResource(
                        R.drawable.round_layout_quiz_already_select
                    )
                }
                game2.btnMatchMean.isEnabled = false
                game2.imgMeanCorrect.apply {
                    visibility = View.VISIBLE

                }
                game2.imgMatchMean.visibility = View.GONE
                game2.textMatchMean.setTextColor(
                    activity.resources.getColor(
                        R.color.match_mean_color_deem, null
                    )
                )
                game2.lottieMatchMean.visibility = View.VISIBLE
                game2.lottieMatchMean.addAnimatorListener(
                    MeanCorrectAnimationListener(
                        activity,
                        game2
                    )
                )

                // A correct match plays sound 2; the Wrong branch plays sound 1.
                activity.PlaySoundpoolsWithCororutine(2)

                // The same animation resource is loaded twice, so the content and mean buttons
                // each get their own Animation object.
                val correctContent =
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.match_correct_ani
                    )
                val correctMean =
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.match_correct_ani
                    )

                fs3.b(
                    activity.lifecycleScope,
                    au3.c(),
                    block = CorrectAnimationTask(game2, correctContent, game1, correctMean)
                )

                fs3.b(
                    activity.lifecycleScope,
                    au3.c(),
                    block = CorrectResetTask(game1, game2)
                )
            }

            is PreviewViewModel.MatchEvent.Wrong -> {
                // Clicks stay blocked on every row while the wrong-answer feedback shows.
                // resetAfterWrong sets isClickable back to true for all rows.
                for (game in activity.inflateviewList) {
                    game.btnMatchContent.isClickable = false
                    game.btnMatchMean.isClickable = false

                }
                val game1 =
                    activity.inflateviewList[event.selectContentBtnNum]
                val game2 =
                    activity.inflateviewList[event.selectMeanBtnNum]
                // Only the text color, the background and the marker change here. The selections
                // are not cleared, and resetAfterWrong later repaints every unsolved row.
                game1.textMatchContent.setTextColor(
                    activity.resources.getColor(
                        R.color.quiz_result_bg_wrong, null
                    )
                )
                game1.btnMatchContent.apply {
                    setBackgroundResource(
                        R.drawable.round_layout_quiz_already_select
                    )
                }
                game1.imgMatchContent.visibility = View.GONE

                game2.textMatchMean.setTextColor(
                    activity.resources.getColor(
                        R.color.quiz_result_bg_wrong, null
                    )
                )
                game2.btnMatchMean.apply {
                    setBackgroundResource(
                        R.drawable.round_layout_quiz_already_select
                    )
                }
                game2.imgMatchMean.visibility = View.GONE
                activity.PlaySoundpoolsWithCororutine(1)
                activity.doVibrate()
                // cur is read with heartKey() and 3, lowered by one, and written back unless it is
                // exactly zero. For example, 3 becomes 2, heartLottie(false, 2) runs and 2 is
                // stored. A value of 1 becomes 0, the zero branch runs and nothing is stored.
                var cur = k14.get(PreviewMatchingActivity.heartKey(), 3)
                y44.c("GHLEE", "cur -> $cur")
                cur -= 1
                // At zero, initHeart(0) and noHeartAd run, and the value under heartKey() keeps
                // its previous value.
                if (cur == 0) {
                    activity.initHeart(cur)
                    activity.noHeartAd()

                } else {
                    activity.heartLottie(false, cur)
                    k14.set(PreviewMatchingActivity.heartKey(), cur)

                }
            }
        }
    }

    /**
     * handleEvent runs in the caller's coroutine, so each event is fully handled before emit
     * returns and the next event is taken.
     */
    override suspend fun emit(value: PreviewViewModel.MatchEvent): Unit {

        return handleEvent(value)
    }
}
