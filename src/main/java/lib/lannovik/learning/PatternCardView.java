/*
 * Binds a pattern card's views to the inherited PatternSub fields and connects its taps to
 * inherited handlers. Building an instance through create registers it with AndroidAnnotations'
 * OnViewChangedNotifier; onViewChanged then fills more than twenty fields, wires three click
 * listeners and finally calls initView. Two inherited methods are rerouted by thread.
 * updateDetailUi is queued to the main thread, and onClickVoicePattern runs on a background
 * executor, where failures are forwarded to the default uncaught-exception handler.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

public final class PatternCardView extends lib.lannovik.learning.PatternSub implements org.androidannotations.api.view.OnViewChangedListener {
  private Context context;

  /**
   * Only reachable through create. Registration happens during construction, so the card must be
   * built while the notifier that will later deliver its views is current.
   */
  private PatternCardView(Context context) {
    super();
    this.context = context;
    init_();
  }

  public static PatternCardView create(Context context) {
    return new PatternCardView(context);
  }

  private void init_() {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Every id carries a _pattern suffix, keeping these lookups apart from the word and talk
    // cards' ids. A wrong widget type under one of these ids fails with ClassCastException at its
    // cast.
    layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_pattern);
    textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_pattern);
    iconTts = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_pattern);
    textPatternForm = (TextView) hasViews.internalFindViewById(R.id.text_pattern_form);
    textMeanPattern = (TextView) hasViews.internalFindViewById(R.id.text_mean_pattern);
    textExplanationPattern = (TextView) hasViews.internalFindViewById(R.id.text_explanation_pattern);
    buttonMore = (LinearLayout) hasViews.internalFindViewById(R.id.button_more_pattern);
    textMore = (TextView) hasViews.internalFindViewById(R.id.text_more_pattern);
    layoutDetailPattern = (LinearLayout) hasViews.internalFindViewById(R.id.layout_detail_pattern);
    layoutShortForm = (LinearLayout) hasViews.internalFindViewById(R.id.layout_short_form_pattern);
    textShortForm = (TextView) hasViews.internalFindViewById(R.id.text_short_form_pattern);
    layoutSimilar = (LinearLayout) hasViews.internalFindViewById(R.id.layout_similar_pattern);
    textSimilar = (TextView) hasViews.internalFindViewById(R.id.text_similar_pattern);
    layoutVocabulary = (LinearLayout) hasViews.internalFindViewById(R.id.layout_vocabulary_pattern);
    textVocabulary = (TextView) hasViews.internalFindViewById(R.id.text_vocabulary_pattern);
    layoutReminder = (LinearLayout) hasViews.internalFindViewById(R.id.layout_reminder_pattern);
    textReminder = (TextView) hasViews.internalFindViewById(R.id.text_reminder_pattern);
    buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_pattern);
    headerShortFormPattern = (TextView) hasViews.internalFindViewById(R.id.header_short_form_pattern);
    headerSimilarPattern = (TextView) hasViews.internalFindViewById(R.id.header_similar_pattern);
    headerVocabularyPattern = (TextView) hasViews.internalFindViewById(R.id.header_vocabulary_pattern);
    headerReminderPattern = (TextView) hasViews.internalFindViewById(R.id.header_reminder_pattern);
    {
      // Tapping the main container passes the tapped view to the container handler. Taps on the
      // report-error and more buttons are handled separately below; each listener is attached only
      // if its view exists.
      View view = (View) hasViews.internalFindViewById(R.id.layout_main_pattern);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            PatternCardView.this.onClickPatternContainer$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_report_error_pattern);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            PatternCardView.this.onClickErrorReport$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_more_pattern);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            PatternCardView.this.onClickMoreDetail$LibLannoVik_productRelease();
          }
        });
      }
    }
    // Called last, after all fields and listeners are set, so initView can use any bound view.
    initView();
  }

  @Override
  protected void updateDetailUi(final boolean isShow) {
    // isShow is final so the posted Runnable can capture it. The inherited detail update runs
    // later on the main thread with no delay, not before this method returns.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PatternCardView.super.updateDetailUi(isShow);
      }
    }
    , 0);
  }

  @Override
  protected void onClickVoicePattern() {
    // The inherited voice action runs on a background thread, so the caller's thread, including
    // the main thread, is not blocked. Whatever it does must therefore not touch views directly.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          PatternCardView.super.onClickVoicePattern();
        } catch (Throwable __e) {
          // Any Throwable from the voice action goes to the process-wide default handler instead
          // of being lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
        }
      }
    }
    );
  }
}
