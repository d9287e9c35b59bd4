/*
 * Hides the second mean animation of a matching item once it finishes playing, and ignores start,
 * cancel and repeat.
 */
package lib.lannovik.delivery.matching

import android.animation.Animator
import android.view.View

import lib.lannovik.databinding.ItemMatchingGameBinding

class HideMeanLottie2Listener(private val binding: ItemMatchingGameBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        binding.lottieMean2.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
