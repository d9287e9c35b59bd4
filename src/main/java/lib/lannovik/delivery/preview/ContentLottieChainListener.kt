/*
 * When the first content Lottie animation ends, hides that view, shows lottieContent2 and hands it
 * to the activity's startAnimationWithCoroutine, so the two content animations play one after the
 * other. The start, cancel and repeat callbacks do nothing.
 */
package lib.lannovik.delivery.preview

import android.animation.Animator
import android.view.View
import lib.lannovik.databinding.ItemMatchingGameBinding

/**
 * 로띵 애니메이션 연쇄 시키기 (1 -> 2)
 */

class ContentLottieChainListener(
    private val binding: ItemMatchingGameBinding,
    private val activity: PreviewMatchingActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.lottieContent.visibility = View.GONE
        binding.lottieContent2.visibility = View.VISIBLE
        binding.lottieContent2.let {
            activity.startAnimationWithCoroutine(it)
        }

    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
