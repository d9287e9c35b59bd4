/*
 * A LinearLayout that holds a slide-to-close control. setSlideListener inflates
 * layout_slider_quiz_off, sizes and clears the slider through SliderHolder, and forwards
 * NGLayoutSlider callbacks to a SlideListener. The view is empty and sliderHolder is null until
 * setSlideListener runs, so applyThemeBackground and applyWhiteBackground must only be called
 * after it. Both of those reset the slide icon. Then either the dark or light selectors are chosen
 * by theme, or the white backgrounds are used with the icon tinted in the point color.
 */
package lib.lannovik.quiz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lib.page.core.ng.slider.NGLayoutSlider;
import lib.page.core.ng.slider.slidetounlock.ISlideChangeListener;
import lib.page.core.ng.slider.slidetounlock.SlideLayout;
import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.util.ViewHelper;

/**
 * Slider used to turn the quiz off.
 */

public class WLLayoutSliderQuizOff extends LinearLayout {

    /**
     * Null until setSlideListener builds it.
     */
    public SliderHolder sliderHolder;
    /**
     * Application context set in setSlideListener. SliderHolder.setupSlider reads it for dip
     * conversion, so it must be set before the holder is built.
     */
    private Context context;

    public WLLayoutSliderQuizOff(final Context context) {
        this(context, null);
    }

    public WLLayoutSliderQuizOff(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WLLayoutSliderQuizOff(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the content and binds the listener in one step. Each call inflates another container,
     * adds it to this layout and replaces sliderHolder.
     */
    public void setSlideListener(final SlideListener listener) {
        // Assigned before inflation because SliderHolder reads this field while sizing the slider.
        this.context = BaseApplication2.getAppContext();

        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the params set below replace the layout's own before addView
        // attaches the container.
        RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.layout_slider_quiz_off, this, false);
        container.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                )
        );
        this.addView(container);

        // The holder finds its views inside this layout, so it must be created after addView.
        this.sliderHolder = new SliderHolder(this);

        this.sliderHolder.slider.callback_slide_set_to(new NGLayoutSlider.CallbackSlide() {
            @Override
            public void slide_done() {
                // The listener may be null, in which case slide completion is simply not reported.
                if (listener != null) {
                    listener.onSlideDone();
                }
            }

            @Override
            public void is_touching_slide(boolean is) {
                if (listener != null) {
                    listener.onTouchingChanged(is);
                }

                ThemeUtils.isDarkTheme();
            }
        });
    }

    /**
     * Clears any tint left by applyWhiteBackground before the icon is reset. Then it picks the
     * black or light selectors according to ThemeUtils.isDarkTheme.
     */
    public void applyThemeBackground() {
        this.sliderHolder.slider.holder.img_slide.clearColorFilter();
        this.sliderHolder.slider.holder.img_slide.setImageResource(R.drawable.quiz_close_icon);
        if (ThemeUtils.isDarkTheme()) {
            this.sliderHolder.slider.holder.container_button_slide.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_black);
            this.sliderHolder.slider.holder.container_slider.setBackgroundResource(R.drawable.selector_quiz_slide_rounded_background_black);
        } else {
            this.sliderHolder.slider.holder.container_button_slide.setBackgroundResource(R.drawable.selector_quiz_slider_button_background_light);
            this.sliderHolder.slider.holder.container_slider.setBackgroundResource(R.drawable.selector_quiz_slide_rounded_background_light);
        }
    }

    /**
     * The tint is cleared first and then set to ThemeUtils.getPointColor. The white backgrounds
     * are applied whatever the current theme is.
     */
    public void applyWhiteBackground() {
        this.sliderHolder.slider.holder.img_slide.clearColorFilter();
        this.sliderHolder.slider.holder.img_slide.setImageResource(R.drawable.quiz_close_icon);

        this.sliderHolder.slider.holder.img_slide.setColorFilter(ThemeUtils.getPointColor());

        this.sliderHolder.slider.holder.container_button_slide.setBackgroundResource(R.drawable.swipe_white_button);
        this.sliderHolder.slider.holder.container_slider.setBackgroundResource(R.drawable.swipe_white_button_bg);
    }

    /**
     * Called from the NGLayoutSlider callback set in setSlideListener: once when a slide
     * completes, and on every change in touch state.
     */
    public interface SlideListener {
        public void onSlideDone();

        public void onTouchingChanged(boolean touching);
    }

    /**
     * A non-static inner class, so setupSlider can read the outer context field.
     */
    class SliderHolder {

        RelativeLayout container;
        NGLayoutSlider slider;

        /**
         * prepare_UI runs first, so the holder views are in place before setupSlider resizes and
         * recolors them.
         */
        SliderHolder(View view) {
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            this.slider = (NGLayoutSlider) view.findViewById(R.id.button_slide);
            this.slider.prepare_UI();
            setupSlider();
        }

        private void setupSlider() {
            // The button is 68 by 48 dip, converted to pixels by ViewHelper. The track height
            // below uses the same 48 dip, so the button is exactly as tall as the track.
            int width = ViewHelper.dipToPxWithContext(context, 68);
            int height = ViewHelper.dipToPxWithContext(context, 48);
            this.slider.holder.container_slider.setMinimumHeight(height);
            // Both the minimum and the layout height are set, so the track is exactly 48 dip tall
            // and not merely at least that.
            this.slider.holder.container_slider.getLayoutParams().height = height;
            this.slider.holder.container_button_slide.getLayoutParams().width = width;
            this.slider.holder.container_button_slide.getLayoutParams().height = height;
            // The layout params were edited in place, so a new layout pass is needed for them to
            // take effect.
            this.slider.requestLayout();

            // Transparent colors here leave only the drawables set later by applyThemeBackground
            // or applyWhiteBackground visible.
            this.slider.holder.slider.setBackgroundColor(Color.TRANSPARENT);
            this.slider.holder.container_button_slide.setBackgroundColor(Color.TRANSPARENT);


            this.slider.holder.slider.addSlideChangeListener(new ISlideChangeListener() {
                @Override
                public void onSlideStart(SlideLayout layout) {

                }

                @Override
                public void onSlideFinished(SlideLayout layout, boolean isOpen) {

                }

                @Override
                public void onSlideChanged(SlideLayout layout, float position) {

                }
            });
        }

    }
}
