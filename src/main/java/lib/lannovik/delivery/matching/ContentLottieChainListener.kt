/*
 * Chains two Lottie views on the content side of one matching item: when the first animation ends,
 * that view is hidden and the second is shown and started through the activity.
 */
package lib.lannovik.delivery.matching

import android.animation.Animator
import android.view.View

import lib.lannovik.databinding.ItemMatchingGameBinding

class ContentLottieChainListener(
    private val binding: ItemMatchingGameBinding,
    private val activity: MatchingGameActivity
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * Hiding before showing leaves only one content animation visible at a time.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.lottieContent.visibility = View.GONE
        binding.lottieContent2.visibility = View.VISIBLE
        activity.startAnimationWithCoroutine(binding.lottieContent2)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
