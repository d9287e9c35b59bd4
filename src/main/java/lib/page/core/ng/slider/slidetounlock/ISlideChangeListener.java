/*
 * Contract that SlideLayout calls in order: onSlideStart, then onSlideChanged for each move, then
 * onSlideFinished. onSlideChanged is called once more with 0 when the knob is reset, and each call
 * gets the SlideLayout that fires it.
 */
package lib.page.core.ng.slider.slidetounlock;

/**
 * Follows a slide of a SlideLayout's knob: its start, each move (percent from 0 at the start to 1
 * at the end of the track) and its end (done when the knob reached the end).
 */
public interface ISlideChangeListener {
    void onSlideStart(SlideLayout layout);

    void onSlideFinished(SlideLayout layout, boolean isDone);

    void onSlideChanged(SlideLayout layout, float percent);
}
