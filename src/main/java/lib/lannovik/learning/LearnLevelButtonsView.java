/*
 * Connects the LearnLevelButtons base class to its three level buttons and moves its work onto the
 * right threads. After create registers the instance, onViewChanged binds each button with its
 * icon and label, wires the click handlers and calls initView. Label and selection changes are
 * posted to the UI thread, while updateButtons and resetButtons run the base logic on a background
 * executor.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class LearnLevelButtonsView extends LearnLevelButtons implements OnViewChangedListener {

  private Context context;

  private LearnLevelButtonsView(Context context) {
    this.context = context;
    injectDependencies();
  }

  public static LearnLevelButtonsView create(Context context) {
    return new LearnLevelButtonsView(context);
  }

  /**
   * Registering here is what makes onViewChanged run; without it the view fields are never
   * assigned.
   */
  private void injectDependencies() {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that ID, and a mismatched XML type throws
    // ClassCastException at the cast.
    learnLevelButtons = (LinearLayout) hasViews.internalFindViewById(R.id.learnlevel_buttons);
    unknownButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_unknown);
    unknownIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_unknown);
    unknownText = (TextView) hasViews.internalFindViewById(R.id.text_unknown);
    uncertainButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_uncertain);
    uncertainIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_uncertain);
    uncertainText = (TextView) hasViews.internalFindViewById(R.id.text_uncertain);
    learnedButton = (LinearLayout) hasViews.internalFindViewById(R.id.button_learned);
    learnedIcon = (ImageView) hasViews.internalFindViewById(R.id.icon_learned);
    learnedText = (TextView) hasViews.internalFindViewById(R.id.text_learned);
    // Handlers are attached only to buttons that were found, so one missing button does not stop
    // the others from binding.
    if (unknownButton != null) {
      unknownButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LearnLevelButtonsView.this.onClickUnknown(view);
        }
      });
    }
    if (uncertainButton != null) {
      uncertainButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LearnLevelButtonsView.this.onClickUncertain(view);
        }
      });
    }
    if (learnedButton != null) {
      learnedButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          LearnLevelButtonsView.this.onClickLearned(view);
        }
      });
    }
    // initView runs only after every field above is assigned.
    initView();
  }

  @Override
  protected void showLabels() {
    // The base method runs later on the main thread and this call returns at once, so the change
    // is not yet visible when it returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearnLevelButtonsView.super.showLabels();
      } }, 0L);
  }

  @Override
  protected void setUnknownSelected(final boolean selected) {
    // selected is final so the Runnable applies the value passed at call time.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearnLevelButtonsView.super.setUnknownSelected(selected);
      } }, 0L);
  }

  @Override
  protected void setUncertainSelected(final boolean selected) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LearnLevelButtonsView.super.setUncertainSelected(selected);
      } }, 0L);
  }

  @Override
  protected void updateButtons() {
    // The base updateButtons runs on a background thread, and this method returns before it
    // finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearnLevelButtonsView.super.updateButtons();
        } catch (Throwable e_) {
          // Any Throwable goes to the default uncaught-exception handler, so a failure is reported
          // as a crash instead of vanishing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }

  @Override
  protected void resetButtons() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LearnLevelButtonsView.super.resetButtons();
        } catch (Throwable e_) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      } });
  }
}
