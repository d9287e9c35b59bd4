/*
 * Hides lottieContent2 as soon as its animation ends, so the finished second content animation no
 * longer shows or takes layout space. The other three callbacks do nothing.
 */
package lib.lannovik.delivery.preview

import android.animation.Animator
import android.view.View
import lib.lannovik.databinding.ItemMatchingGameBinding

/**
 * 로팅 애니메이션 숨기
 */

class HideContentLottie2Listener(private val binding: ItemMatchingGameBinding) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.lottieContent2.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
