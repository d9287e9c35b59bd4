/*
 * Builds the learning screen's bottom navigator: previous and next buttons around a
 * slide-to-confirm control labelled OK. It forwards their events to a single SlideListener. setUp
 * inflates the navigator layout and creates the SlideNavigatorHolder, which finds and restyles the
 * slider and adds a guide image that fades while the slider is dragged. It then wires the buttons
 * and slider callbacks. showGuide and hideGuide recolour the same views and only work after setUp
 * has created the holder.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.page.core.ng.slider.NGLayoutSlider;
import lib.page.core.ng.slider.slidetounlock.ISlideChangeListener;
import lib.page.core.ng.slider.slidetounlock.SlideLayout;
import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.R;
import lib.lannovik.ThemeUtils;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.util.ViewHelper;

public class WLLayoutSlideMain extends LinearLayout {

    /**
     * Callbacks forwarded from the navigator. onTouchingSlide receives true while the slide handle
     * is pressed and false when it is released.
     */
    public interface SlideListener {
        void onSlideDone();
        void onPrevClicked();
        void onNextClicked();
        void onTouchingSlide(boolean touch);
    }

    /**
     * Holds the navigator's views. Its constructor looks them up, prepares the slider and
     * decorates it, so the outer context must be set before an instance is created.
     */
    class SlideNavigatorHolder {
        LinearLayout navLayout;
        ImageButton prevButton;
        ImageButton nextButton;
        NGLayoutSlider slider;
        TextView okLabel;
        ImageView guideImage;

        /**
         * root is searched for the navigator ids. setUp passes the WLLayoutSlideMain itself after
         * adding the inflated layout.
         */
        SlideNavigatorHolder(View root) {
            navLayout = root.findViewById(R.id.container_navigator);
            prevButton = root.findViewById(R.id.button_prev);
            slider = root.findViewById(R.id.button_slide);
            // Called before decorate, which reads slider.holder and its child views.
            slider.prepare_UI();
            nextButton = root.findViewById(R.id.button_next);
            decorate();
        }

        private void decorate() {
            // 120 dp by 48 dp is converted to pixels for the slide handle, and the track also uses
            // 48 dp. At a density of 2, the handle is 240 by 96 px.
            int width = ViewHelper.dipToPxWithContext(context, 120);
            int height = ViewHelper.dipToPxWithContext(context, 48);

            slider.holder.container_slider.setMinimumHeight(height);
            // Changes the existing layout params in place, so their height and width fields must
            // already be present from the inflated slider layout.
            slider.holder.container_slider.getLayoutParams().height = height;
            slider.holder.container_button_slide.getLayoutParams().width = width;
            slider.holder.container_button_slide.getLayoutParams().height = height;
            slider.holder.slider.setBackgroundColor(Color.TRANSPARENT);
            slider.holder.container_button_slide.setBackgroundColor(Color.TRANSPARENT);

            // Guide image layer placed behind the slide button
            RelativeLayout okLayout = new RelativeLayout(context);
            okLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            okLayout.setGravity(Gravity.CENTER_VERTICAL);
            guideImage = new ImageView(context);
            RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLp.rightMargin = ViewHelper.dipToPxWithContext(context, 13);
            imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            guideImage.setLayoutParams(imageLp);
            guideImage.setImageResource(R.drawable.slide_guide_lit);
            okLayout.addView(guideImage);

            // The OK label sits inside the slide handle. It is as tall as the handle, as wide as
            // its text, and 2 dp up from the bottom.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.bottomMargin = ViewHelper.dipToPxWithContext(context, 2);
            okLabel = new TextView(context);
            okLabel.setText("OK");
            okLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            okLabel.setGravity(Gravity.CENTER);
            okLabel.setTextColor(Color.WHITE);
            TypefaceHelper.setFont(okLabel, "font/Quicksand-Bold.ttf");
            okLabel.setLayoutParams(lp);
            slider.holder.container_button_slide.addView(okLabel);

            // Resource 0 clears the handle's image, so only the OK label shows on the handle.
            slider.holder.img_slide.setImageResource(0);

            // Index 0 puts the guide layer first among the track's children, so it draws beneath
            // the handle.
            slider.holder.container_slider.addView(okLayout, 0);
            slider.holder.slider.addSlideChangeListener(new ISlideChangeListener() {
                @Override
                public void onSlideStart(SlideLayout layout) {
                }

                @Override
                public void onSlideFinished(SlideLayout layout, boolean isDone) {
                }

                @Override
                public void onSlideChanged(SlideLayout layout, float percent) {
                    // Fades the guide twice as fast as the handle moves. At 0 percent the alpha is
                    // 1, at 0.25 it is 0.5, and at 0.5 the guide is fully transparent.
                    guideImage.setAlpha(1 - percent*2);
                }
            });

            // When the button swap setting is on, right-to-left direction mirrors the row, so the
            // previous and next buttons trade sides.
            if (SettingDataManager.INSTANCE.getButtonSwap()) {
                navLayout.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            } else {
                navLayout.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Set in setUp, not in the constructors, and read by SlideNavigatorHolder.decorate.
     */
    private Context context;
    /**
     * Chooses how the slide handle is restyled while pressed. Only 1 and 2 are handled in setUp's
     * touch callback.
     */
    private int mode;
    public SlideNavigatorHolder navigator;
    private SlideListener listener;

    public WLLayoutSlideMain(Context context) {
        this(context, null);
    }

    public WLLayoutSlideMain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors only pass the arguments to LinearLayout. Nothing is inflated until setUp is
     * called.
     */
    public WLLayoutSlideMain(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once before showGuide, hideGuide or any use of navigator, which stays null
     * until here. A second call would add a second navigator layout.
     */
    public void setUp(int mode, SlideListener listener) {
        // The application context replaces the constructor's context. The steps below create views
        // with it and decorate reads it, so it must be assigned first.
        this.context = BaseApplication2.getAppContext();
        this.mode = mode;
        this.listener = listener;

        // Inflated without a parent, then given match-parent params and added to this view, so
        // SlideNavigatorHolder can find its ids by searching this.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_learning_navigator, null, false);
        layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(layout);

        // Created only after the layout is attached, because its constructor looks up ids under
        // this view.
        navigator = new SlideNavigatorHolder(this);

        navigator.prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each forwarded event checks the listener, so passing null to setUp leaves the
                // buttons and slider working, with no callbacks.
                if (WLLayoutSlideMain.this.listener != null) {
                    WLLayoutSlideMain.this.listener.onPrevClicked();
                }
            }
        });

        // slide_done fires when the handle completes its slide. is_touching_slide reports each
        // press and release.
        navigator.slider.callback_slide_set_to(new NGLayoutSlider.CallbackSlide() {
            @Override
            public void slide_done() {
                if (WLLayoutSlideMain.this.listener != null) {
                    WLLayoutSlideMain.this.listener.onSlideDone();
                }
            }

            @Override
            public void is_touching_slide(boolean touch) {
                if (WLLayoutSlideMain.this.listener != null) {
                    WLLayoutSlideMain.this.listener.onTouchingSlide(touch);
                }

                // Restyles the handle on every press and release. Mode 2 switches between the
                // board drawables and mode 1 between the theme's drawables; any other mode leaves
                // the background unchanged.
                switch (WLLayoutSlideMain.this.mode) {
                    case 2: {
                        navigator.slider.holder.container_button_slide.setBackgroundResource(touch ? R.drawable.selector_main_slide_rounded_background_pre_board : R.drawable.selector_main_slide_rounded_background_board);
                        return;
                    }
                    case 1: {
                        int drawableId = touch ? ThemeUtils.getMainSlidePreBackgroundRes() : ThemeUtils.getMainSlideBackgroundRes();
                        navigator.slider.holder.container_button_slide.setBackgroundResource(drawableId);
                        return;
                    }
                }
            }
        });

        navigator.nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WLLayoutSlideMain.this.listener != null) {
                    WLLayoutSlideMain.this.listener.onNextClicked();
                }
            }
        });
    }

    /**
     * Makes the guide visible and picks dark or light drawables for the track, both buttons and
     * the guide from the current theme. It then resets the handle to the theme's unpressed
     * background.
     */
    public void showGuide() {
        navigator.guideImage.setVisibility(View.VISIBLE);
        if (ThemeUtils.isDarkTheme()) {
            navigator.slider.holder.container_slider.setBackgroundResource(R.drawable.selector_main_slide_background_area_black);
            navigator.prevButton.setImageResource(R.drawable.button_prev_dark);
            navigator.nextButton.setImageResource(R.drawable.button_next_dark);
            navigator.guideImage.setImageResource(R.drawable.slide_guide_bk);
        } else {
            navigator.slider.holder.container_slider.setBackgroundResource(R.drawable.selector_main_slide_background_area_light);
            navigator.prevButton.setImageResource(R.drawable.button_prev_light);
            navigator.nextButton.setImageResource(R.drawable.button_next_light);
            navigator.guideImage.setImageResource(R.drawable.slide_guide_lit);
        }
        navigator.slider.holder.container_button_slide.setBackgroundResource(ThemeUtils.getMainSlideBackgroundRes());
    }

    /**
     * Hides the guide and applies the board styling whatever the theme. Unlike showGuide, it also
     * tints the OK label with the status bar colour, and showGuide does not restore that tint.
     */
    public void hideGuide() {
        navigator.guideImage.setVisibility(View.GONE);
        navigator.prevButton.setImageResource(R.drawable.button_prev_dark);
        navigator.nextButton.setImageResource(R.drawable.button_next_dark);
        navigator.slider.holder.container_slider.setBackgroundResource(R.drawable.selector_main_slide_background_area_board);
        navigator.slider.holder.container_button_slide.setBackgroundResource(R.drawable.selector_main_slide_rounded_background_board);
        navigator.okLabel.setTextColor(ThemeUtils.getStatusBarColor());
    }
}
