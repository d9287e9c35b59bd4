/*
 * Starts playback of the given Lottie view with playAnimation.
 */
package lib.lannovik.delivery.preview

import com.airbnb.lottie.LottieAnimationView

suspend fun startAnimation(view: LottieAnimationView) {
    view.playAnimation()
}
