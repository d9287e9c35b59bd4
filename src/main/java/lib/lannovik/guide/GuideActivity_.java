/*
 * Extends GuideActivity to hook it into AndroidAnnotations. It installs its own
 * OnViewChangedNotifier while the base onCreate runs and then sets the activity_guide layout.
 * Every setContentView variant notifies listeners, so onViewChanged can look up the pager and the
 * three controls and then call the base initView. It also moves the tutorial-seen setting write
 * onto BackgroundExecutor, and it offers an IntentBuilder for starting the guide from a context, a
 * platform fragment or a support fragment.
 */
package lib.lannovik.guide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import lib.lannovik.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_ extends GuideActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration in init_ land on it.
        // Restoring the previous one afterwards keeps later registrations elsewhere from reaching
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, yet still triggers onViewChanged, because
        // notifyViewChanged uses this instance's own notifier field.
        setContentView(R.layout.activity_guide);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * The four lookups must come before initView, which uses all of them when attaching the
     * adapter and the click listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        this.mViewPager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        this.guide_prev = (RelativeLayout) hasViews.internalFindViewById(R.id.guide_prev);
        this.guide_next = (RelativeLayout) hasViews.internalFindViewById(R.id.guide_next);
        this.guide_close = (RelativeLayout) hasViews.internalFindViewById(R.id.guide_close);
        initView();
    }

    protected void updateSawTutorial() {
        // Runs the base write on a background thread and returns at once. Any exception is handed
        // to the default uncaught exception handler on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    GuideActivity_.super.updateSawTutorial();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, GuideActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), GuideActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GuideActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Starts the guide through the most specific origin available: a support fragment first,
         * then a platform fragment, then an activity context. Any other context gets a plain
         * startActivity, through which no result comes back for requestCode.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
