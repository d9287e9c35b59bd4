/*
 * Starts playback of the given Lottie animation view.
 */
package lib.lannovik.delivery.matching

import com.airbnb.lottie.LottieAnimationView

fun playLottie(view: LottieAnimationView) {
    view.playAnimation()
}
