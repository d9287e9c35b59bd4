/*
 * Connects the Container base class to the learning screen's views and routes its operations to
 * the right thread. create registers the instance for view-change notification. onViewChanged then
 * binds the background, today-count bubble, cover, content containers, scroll view and buttons,
 * wires the favorite and action-bar buttons, and calls initView. Loading, swipe, button, refresh
 * and message updates are posted to the UI thread, while word loading, category display, item
 * reload and results run the base logic on a background executor.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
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

public final class LearningContentView extends Container implements OnViewChangedListener {

  private Context context;

  private LearningContentView(Context context) {
    this.context = context;
    injectDependencies();
  }

  public static LearningContentView create(Context context) {
    return new LearningContentView(context);
  }

  /**
   * Registering in the constructor is what makes onViewChanged run; without it none of the view
   * fields would be assigned.
   */
  private void injectDependencies() {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the layout has no view with that ID, and a wrong XML type
    // fails the cast with ClassCastException.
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
    // Listeners go only on buttons that were found, so a layout without one of them still binds
    // the other.
    if (favoriteButton != null) {
      favoriteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LearningContentView.this.onClickFavoriteButton(view);
        }
      });
    }
    if (actionBarButton != null) {
      actionBarButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LearningContentView.this.onClickSimpleActionbar(view);
        }
      });
    }
    // initView is called after every field above is assigned, so it can read them.
    initView();
  }

  @Override
  protected void setLoading(final boolean loading) {
    // super.setLoading runs later on the main thread and this method returns at once, so the state
    // is not applied yet when it returns; loading is captured as a final value for the Runnable.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearningContentView.super.setLoading(loading);
      } }, 0L);
  }

  @Override
  protected void setSwipeEnabled(final boolean swipeEnabled) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearningContentView.super.setSwipeEnabled(swipeEnabled);
      } }, 0L);
  }

  @Override
  protected void setButtonsEnabled(final boolean enabled) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearningContentView.super.setButtonsEnabled(enabled);
      } }, 0L);
  }

  @Override
  protected void refreshContent() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearningContentView.super.refreshContent();
      } }, 0L);
  }

  @Override
  protected void showMessage(final String message) {
    // The message string is captured when this is called, and the base method shows it on the main
    // thread afterwards.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearningContentView.super.showMessage(message);
      } }, 0L);
  }

  @Override
  protected void loadNextWord() {
    // super.loadNextWord runs on a background thread and this call returns immediately, so callers
    // see its effects only later.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearningContentView.super.loadNextWord();
        } catch (Throwable e_) {
          // Throwables are passed to the default uncaught-exception handler, so a failure in the
          // task is reported as an uncaught crash rather than lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }

  @Override
  public void showCategory(final CategoryItem2 category) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearningContentView.super.showCategory(category);
        } catch (Throwable e_) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }

  @Override
  protected void reloadItems() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearningContentView.super.reloadItems();
        } catch (Throwable e_) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }

  @Override
  public void showResult() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearningContentView.super.showResult();
        } catch (Throwable e_) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }
}
