/*
 * Concrete cover container that is built through create(), which registers it for view
 * notification. Once the views exist, onViewChanged looks up each layout piece by resource id into
 * the inherited fields, attaches the click handlers and then calls initView. setLoading,
 * setSwipeEnabled, setButtonsEnabled, refreshContent and showMessage are posted to the UI thread.
 * loadNextWord, showCategory, reloadItems and showResult run as background tasks. Each override
 * only changes the thread and then delegates to the CoverContainer version, so the behaviour
 * itself lives in the superclass.
 */
package lib.lannovik.learning.cover;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.learning.WLLayoutSlideMain;

/**
 * Cover container that binds its views by id, then moves each overridden step onto the UI thread
 * or a background thread before calling the superclass version.
 */
public final class CoverLearningView extends CoverContainer implements OnViewChangedListener {
    private Context mContext;

    /**
     * Private; instances come from create(). The constructor registers this object with
     * OnViewChangedNotifier, so onViewChanged is called once the views exist.
     */
    private CoverLearningView(Context context) {
        mContext = context;
        // Registration runs inside the constructor, so it is already in place when create()
        // returns the object.
        afterInject();
    }

    /**
     * Every call builds and registers a new instance, and nothing is shared between instances.
     */
    public static CoverLearningView create(Context context) {
        return new CoverLearningView(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the bound layout lacks that id. Each cast assumes the view
        // with that id has the declared type, or a ClassCastException is thrown here.
        background = (LinearLayout) hasViews.internalFindViewById(R.id.bg_learning);
        bubbleTodayCount = (LinearLayout) hasViews.internalFindViewById(R.id.bubble_today_count);
        bubbleTodayCountText = (TextView) hasViews.internalFindViewById(R.id.text_bubble_today_count);
        coverLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.layout_cover);
        learningContentContainer = (CoordinatorLayout) hasViews.internalFindViewById(R.id.container_learning_content);
        learnLevelButtons = (LinearLayout) hasViews.internalFindViewById(R.id.learnlevel_buttons);
        studyNavigator = (WLLayoutSlideMain) hasViews.internalFindViewById(R.id.study_navigator);
        contentLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_content);
        contentScroll = (ScrollView) hasViews.internalFindViewById(R.id.content_scroll);
        wordImageContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container_word_image);
        wordContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container_word);
        talkContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container_talk);
        patternContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container_pattern);
        actionBarButton = (ImageButton) hasViews.internalFindViewById(R.id.button_simple_actionbar);
        favoriteButton = (ImageButton) hasViews.internalFindViewById(R.id.button_favorite);
        cover_navigator = (WLLayoutSlideMain) hasViews.internalFindViewById(R.id.cover_navigator);
        layout_cover_guide = (LinearLayout) hasViews.internalFindViewById(R.id.layout_cover_guide);
        image_triangle = (ImageView) hasViews.internalFindViewById(R.id.image_triangle);
        bg_cover_guide = (RelativeLayout) hasViews.internalFindViewById(R.id.bg_cover_guide);
        // Listeners are attached only to buttons that were found, so a layout without the favorite
        // or action-bar button still binds without failing.
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CoverLearningView.this.onClickFavoriteButton(view);
                }
            });
        }
        if (actionBarButton != null)
        {
            actionBarButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CoverLearningView.this.onClickSimpleActionbar(view);
                }
            });
            actionBarButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CoverLearningView.this.onClickSimpleActionbar(view);
                }
            });
        }
        // Runs last, so every view field above is already assigned when it starts.
        initView();
    }

    @Override
    protected void setLoading(final boolean loading) {
        // runTask posts the runnable to the main thread, so the superclass call happens afterwards
        // even when setLoading is already called on the UI thread. The final parameter lets the
        // runnable capture loading.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.setLoading(loading);
            }
        }, 0);
    }

    @Override
    protected void setSwipeEnabled(final boolean swipeEnabled) {
        // Uses the same posting as setLoading, so it may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.setSwipeEnabled(swipeEnabled);
            }
        }, 0);
    }

    @Override
    protected void setButtonsEnabled(final boolean enabled) {
        // Also posted, so the enabled state changes only after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.setButtonsEnabled(enabled);
            }
        }, 0);
    }

    @Override
    protected void refreshContent() {
        // The caller returns before the superclass refreshContent has run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.refreshContent();
            }
        }, 0);
    }

    @Override
    protected void showMessage(final String message) {
        // message is captured at call time. Posted runnables run one after another, in the order
        // they were posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.showMessage(message);
            }
        }, 0);
    }

    @Override
    protected void loadNextWord() {
        // Returns at once while the superclass loadNextWord runs on a BackgroundExecutor thread,
        // so callers cannot rely on its work being done when this call returns.
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.loadNextWord();
                } catch (Throwable throwable) {
                    // Passes any failure to the default uncaught-exception handler so it is not
                    // lost inside the executor task. Every background override below uses the same
                    // pattern.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    public void showCategory(final CategoryItem2 categoryItem) {
        // categoryItem is final so the task can read it later. The value is handed to the
        // superclass unchanged, including null.
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.showCategory(categoryItem);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    protected void reloadItems() {
        // Each call creates a new task, and this override neither waits for nor cancels an earlier
        // one.
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.reloadItems();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    public void showResult()
    {
        // Public like showCategory, so outside callers also get back control before the superclass
        // showResult has run.
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    CoverLearningView.super.showResult();
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    /**
     * Called only from the constructor.
     */
    private void afterInject() {
        // Without this registration onViewChanged is never called and every view field stays null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
