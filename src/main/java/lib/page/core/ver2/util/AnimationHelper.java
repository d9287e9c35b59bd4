/*
 * Starts a scale animation on a view, pivoting on the view's centre.
 */
package lib.page.core.ver2.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationHelper {
    /**
     * Scales the view around the center of its measured size.
     */
    public static void startScaleAnimation(View target, float fromScaleX, float fromScaleY, float toScaleX, float toScaleY, long delay, long duration, boolean fillAfter) {
        // The pivot is in absolute pixels, half the measured size; a 200×100 view pivots at (100,
        // 50). Before measurement both sizes are 0, so the pivot falls on the top-left corner.
        Animation anim = new ScaleAnimation(
                fromScaleX, toScaleX, fromScaleY, toScaleY,
                target.getMeasuredWidth() * 0.5f, target.getMeasuredHeight() * 0.5f);
        // The delay is a start offset in milliseconds.
        anim.setStartOffset(delay);
        anim.setDuration(duration);
        // When fillAfter is true, the view keeps the end scale after the animation.
        anim.setFillAfter(fillAfter);
        target.startAnimation(anim);
    }
}
