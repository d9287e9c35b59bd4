/*
 * Turns horizontal drags on its first child into a slide across the layout's inner width. A down
 * on the knob starts a slide. Each move shifts the knob by translationX, clamped to the track, and
 * reports the share covered. Up or cancel reports whether the slide is done, then puts the knob
 * back to zero.
 */
package lib.page.core.ng.slider.slidetounlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide to unlock: the first child is a knob that the finger drags along the track. Let go at the
 * end of the track, the slide is done; let go before it, the knob goes back to the start.
 */
public class SlideLayout extends RelativeLayout {

    /** The share of the track the knob has to cover for the slide to count as done. */
    private static final float DONE_PERCENT = 0.9f;

    private final List<ISlideChangeListener> listeners = new ArrayList<>();
    private boolean sliding = false;
    /**
     * Finger x minus the knob's translation at the down, so later offsets keep the grab point.
     * With the knob at 40 and the finger down at 60, this is 20, and a move to 150 puts the knob
     * at 130.
     */
    private float downX;
    private float percent = 0f;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSlideChangeListener(ISlideChangeListener listener) {
        listeners.add(listener);
    }

    private View knob() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Inner width minus the knob's width, at least 1 so percent never divides by zero. Returns 0
     * when there is no knob.
     */
    private float track() {
        View knob = knob();
        return knob == null ? 0 : Math.max(getWidth() - getPaddingLeft() - getPaddingRight() - knob.getWidth(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the gesture from the children only when it starts on the knob, so a tap elsewhere
        // still reaches them.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnKnob(event);
    }

    private boolean isOnKnob(MotionEvent event) {
        View knob = knob();
        if (knob == null) {
            return false;
        }
        // The knob's drawn left edge, including how far it has been dragged.
        float left = knob.getLeft() + knob.getTranslationX();
        return event.getX() >= left && event.getX() <= left + knob.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View knob = knob();
        if (knob == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnKnob(event)) {
                    return false;
                }
                sliding = true;
                downX = event.getX() - knob.getTranslationX();
                // Listeners are iterated over a copy, so one may add a listener during the call
                // without breaking the loop.
                for (ISlideChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onSlideStart(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (sliding) {
                    moveKnob(event.getX() - downX);
                }
                // Moves are claimed only during a slide that began on the knob.
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!sliding) {
                    return false;
                }
                sliding = false;
                moveKnob(event.getX() - downX);
                // Only a real lift can count; a cancel is never done. With a track of 200, letting
                // go at 185 gives 0.925 and counts, while 170 gives 0.85 and the knob goes back.
                boolean done = event.getActionMasked() == MotionEvent.ACTION_UP && percent >= DONE_PERCENT;
                for (ISlideChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onSlideFinished(this, done);
                }
                // The reset comes after onSlideFinished, so listeners see the final percent first
                // and then a change to 0.
                resetSlide();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveKnob(float offset) {
        float track = track();
        // Clamped to 0..track, so the knob never leaves the track whichever way the finger goes.
        float x = Math.max(0, Math.min(offset, track));
        knob().setTranslationX(x);
        percent = x / track;
        for (ISlideChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSlideChanged(this, percent);
        }
    }

    /** Puts the knob back at the start of the track. */
    public void resetSlide() {
        View knob = knob();
        if (knob != null) {
            knob.setTranslationX(0);
        }
        // Listeners hear percent 0 even when there is no knob to move.
        percent = 0f;
        for (ISlideChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSlideChanged(this, percent);
        }
    }
}
