/*
 * Builds a slide-to-confirm control in code and turns SlideLayout's slide events into two
 * callbacks. prepare_UI creates the views and stores them in holder. It nests track, SlideLayout
 * and knob container so that the knob container is the SlideLayout's first child. The listener it
 * installs forwards the start and end of a touch, and a completed slide, to whatever CallbackSlide
 * is set at that moment.
 */
package lib.page.core.ng.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.page.core.ng.slider.slidetounlock.ISlideChangeListener;
import lib.page.core.ng.slider.slidetounlock.SlideLayout;

/**
 * A slide-to-confirm control: a rounded track (container_slider) with a SlideLayout whose knob
 * (container_button_slide, showing img_slide) is dragged to the end. prepare_UI() builds the
 * parts; callback_slide_set_to() hears when a touch starts or ends and when a slide is done.
 */
public class NGLayoutSlider extends RelativeLayout {

    /**
     * Receives the slider's events. is_touching_slide(true) comes when a drag on the knob starts
     * and is_touching_slide(false) when it ends. slide_done follows only when the slide counted as
     * done.
     */
    public interface CallbackSlide {
        void slide_done();

        void is_touching_slide(boolean touching);
    }

    public static class Holder {
        public RelativeLayout container_slider;
        public SlideLayout slider;
        public RelativeLayout container_button_slide;
        public ImageView img_slide;
    }

    /**
     * Null until prepare_UI runs. Callers reach the built views through it.
     */
    public Holder holder;
    /**
     * Read at each event, so it can be set before or after prepare_UI. While it is null, the slide
     * still works but nobody is told.
     */
    private CallbackSlide callback;

    public NGLayoutSlider(Context context) {
        this(context, null);
    }

    public NGLayoutSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGLayoutSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the track, the slide layout and the knob. Call once, before holder is read.
     */
    public void prepare_UI() {
        Context context = getContext();
        holder = new Holder();
        // The knob slides left to right also in a mirrored row (WLLayoutSlideMain's button swap).
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        holder.container_slider = new RelativeLayout(context);
        addView(holder.container_slider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.slider = new SlideLayout(context);
        holder.container_slider.addView(holder.slider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        holder.container_button_slide = new RelativeLayout(context);
        // Added as the SlideLayout's first child, which SlideLayout drags as the knob. SlideLayout
        // subtracts this container's wrapped width from its own width to get the track length.
        holder.slider.addView(holder.container_button_slide, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        holder.img_slide = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the image inside the knob container, which spans the full height of the track.
        imageParams.addRule(CENTER_IN_PARENT);
        holder.container_button_slide.addView(holder.img_slide, imageParams);

        holder.slider.addSlideChangeListener(new ISlideChangeListener() {
            @Override
            public void onSlideStart(SlideLayout layout) {
                if (callback != null) {
                    callback.is_touching_slide(true);
                }
            }

            @Override
            public void onSlideFinished(SlideLayout layout, boolean isDone) {
                if (callback != null) {
                    // The end of the touch is reported before slide_done, so a callback always
                    // sees touching false first.
                    callback.is_touching_slide(false);
                    if (isDone) {
                        callback.slide_done();
                    }
                }
            }

            @Override
            public void onSlideChanged(SlideLayout layout, float percent) {
            }
        });
    }

    public void callback_slide_set_to(CallbackSlide callback) {
        this.callback = callback;
    }
}
