/*
 * Chains the two mean Lottie views. When lottieMean finishes it is hidden, lottieMean2 is shown,
 * and lottieMean2 is passed to the activity's startAnimationWithCoroutine. The start, cancel and
 * repeat callbacks do nothing.
 */
package lib.lannovik.delivery.preview

import android.animation.Animator
import android.view.View
import lib.lannovik.databinding.ItemMatchingGameBinding

/**
 * 로띵 애니메이션 연쇄 시키기 (1 -> 2)
 */
class MeanLottieChainListener(
    private val binding: ItemMatchingGameBinding,
    private val activity: PreviewMatchingActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.lottieMean.visibility = View.GONE
        binding.lottieMean2.visibility = View.VISIBLE
        binding.lottieMean2.let { activity.startAnimationWithCoroutine(it) }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
