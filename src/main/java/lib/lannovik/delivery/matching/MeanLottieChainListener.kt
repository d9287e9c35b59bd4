/*
 * Chains two Lottie views on the mean side of one matching item: when the first animation ends,
 * that view is hidden and the second is shown and started through the activity.
 */
package lib.lannovik.delivery.matching

import android.animation.Animator
import android.view.View

import lib.lannovik.databinding.ItemMatchingGameBinding

class MeanLottieChainListener(private val binding: ItemMatchingGameBinding, private val activity: MatchingGameActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Hiding first leaves only one mean animation visible at a time.
        binding.lottieMean.visibility = View.GONE
        binding.lottieMean2.visibility = View.VISIBLE
        activity.startAnimationWithCoroutine(binding.lottieMean2)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
