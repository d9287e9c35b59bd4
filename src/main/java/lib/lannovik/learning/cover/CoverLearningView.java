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
        afterInject();
    }

    public static CoverLearningView create(Context context) {
        return new CoverLearningView(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        learningLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bg_learning);
        layout_bubble_today_count = (LinearLayout) hasViews.internalFindViewById(R.id.bubble_today_count);
        text_bubble_today_count = (TextView) hasViews.internalFindViewById(R.id.text_bubble_today_count);
        coverLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.layout_cover);
        container_learning_content = (CoordinatorLayout) hasViews.internalFindViewById(R.id.container_learning_content);
        learnLevelButtons = (LinearLayout) hasViews.internalFindViewById(R.id.learnlevel_buttons);
        studyNavigator = (WLLayoutSlideMain) hasViews.internalFindViewById(R.id.study_navigator);
        layoutContent = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout_content);
        contentScroll = (ScrollView) hasViews.internalFindViewById(R.id.content_scroll);
        layout_image = (LinearLayout) hasViews.internalFindViewById(R.id.container_word_image);
        layout_word = (LinearLayout) hasViews.internalFindViewById(R.id.container_word);
        layout_talk = (LinearLayout) hasViews.internalFindViewById(R.id.container_talk);
        layout_pattern = (LinearLayout) hasViews.internalFindViewById(R.id.container_pattern);
        favoriteActionBar = (ImageButton) hasViews.internalFindViewById(R.id.button_simple_actionbar);
        favoriteContent = (ImageButton) hasViews.internalFindViewById(R.id.button_favorite);
        coverNavigator = (WLLayoutSlideMain) hasViews.internalFindViewById(R.id.cover_navigator);
        coverAnimGuideLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_cover_guide);
        imageTriangle = (ImageView) hasViews.internalFindViewById(R.id.image_triangle);
        coverAnimGuide = (RelativeLayout) hasViews.internalFindViewById(R.id.bg_cover_guide);
        if (favoriteContent != null) {
            favoriteContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CoverLearningView.this.onClickFavorite(view);
                }
            });
        }
        if (favoriteActionBar != null)
        {
            favoriteActionBar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CoverLearningView.this.onClickSimpleActionbar(view);
                }
            });
            favoriteActionBar.setOnClickListener(new View.OnClickListener()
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
    protected void updateVisibility(final boolean isVisible) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.updateVisibility(isVisible);
            }
        }, 0);
    }

    @Override
    protected void updateBubble(final boolean showTodayBubble) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.updateBubble(showTodayBubble);
            }
        }, 0);
    }

    @Override
    protected void updateGuide(final boolean showCoverGuide) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.updateGuide(showCoverGuide);
            }
        }, 0);
    }

    @Override
    protected void refreshContent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.refreshContent();
            }
        }, 0);
    }

    @Override
    protected void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoverLearningView.super.showMessage(message);
            }
        }, 0);
    }

    @Override
    protected void onResumeContent() {
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.onResumeContent();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    public void loadCategory(final CategoryItem2 categoryItem) {
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.loadCategory(categoryItem);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    protected void onPauseContent() {
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CoverLearningView.super.onPauseContent();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        };
        BackgroundExecutor.execute(runnable);
    }

    @Override
    public void onDestroyContent()
    {
        BackgroundExecutor.Task runnable = new BackgroundExecutor.Task("", 0, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    CoverLearningView.super.onDestroyContent();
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

    private void afterInject() {
        // Without this registration onViewChanged is never called and every view field stays null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
