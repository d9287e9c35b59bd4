/*
 * Binds a word card's views, including the example RecyclerView, to the inherited WordSub fields
 * and connects its taps to inherited handlers. Building an instance through create registers it
 * with AndroidAnnotations' OnViewChangedNotifier. The card's onViewChanged fills the fields, wires
 * the main container, report-error and more buttons, then calls initView. updateMoreButton and
 * updateDetail are queued to the main thread. setTextSize5 runs on a background executor, where
 * failures go to the default uncaught-exception handler.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.lannovik.R;

public final class WordCardView extends lib.lannovik.learning.WordSub implements org.androidannotations.api.view.OnViewChangedListener {
  private Context context;

  /**
   * Only create calls this. Registering in the constructor ties the card to the notifier that is
   * current while it is being built.
   */
  private WordCardView(Context context) {
    super();
    this.context = context;
    injectDependencies();
  }

  public static WordCardView create(Context context) {
    return new WordCardView(context);
  }

  private void injectDependencies() {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Ids here end in _word, except the example header, example list and more-info layout. A
    // layout that declares these ids with other widget types fails at the matching cast.
    layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_word);
    textVoice2Symbol = (TextView) hasViews.internalFindViewById(R.id.text_voice2_symbol_word);
    textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_word);
    layoutTts = (LinearLayout) hasViews.internalFindViewById(R.id.layout_tts_word);
    iconTtsWord = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_word);
    textTts = (TextView) hasViews.internalFindViewById(R.id.text_tts_word);
    layoutGrammer = (LinearLayout) hasViews.internalFindViewById(R.id.layout_grammer_word);
    textGrammer = (TextView) hasViews.internalFindViewById(R.id.text_grammer_word);
    textMean = (TextView) hasViews.internalFindViewById(R.id.text_mean_word);
    buttonMore = (LinearLayout) hasViews.internalFindViewById(R.id.button_more_word);
    textMore = (TextView) hasViews.internalFindViewById(R.id.text_more_word);
    layoutDetail = (LinearLayout) hasViews.internalFindViewById(R.id.layout_detail_word);
    headerExample = (TextView) hasViews.internalFindViewById(R.id.header_example);
    listExample = (RecyclerView) hasViews.internalFindViewById(R.id.list_example);
    layoutMoreInfo = (LinearLayout) hasViews.internalFindViewById(R.id.layout_more_info);
    buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_word);
    {
      // A tap on the word container passes the tapped view to its handler. The more button's
      // handler below takes no view.
      View view = (View) hasViews.internalFindViewById(R.id.layout_main_word);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordCardView.this.onClickWordContainer$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_report_error_word);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordCardView.this.onClickErrorReport$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_more_word);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordCardView.this.onClickMoreDetail();
          }
        });
      }
    }
    // Runs only after every field and listener above is in place.
    initView();
  }

  @Override
  protected void updateMoreButton() {
    // Queues the inherited update on the main thread with no delay, so it can be called from any
    // thread but completes after this method returns.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WordCardView.super.updateMoreButton();
      }
    }
    , 0);
  }

  @Override
  protected void updateDetail() {
    // Same routing as updateMoreButton. Two calls in a row run in the order they were posted.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WordCardView.super.updateDetail();
      }
    }
    , 0);
  }

  @Override
  protected void setTextSize5() {
    // The inherited method runs on a background thread. Any view work it does must be posted back
    // to the main thread, for example through the two overrides above.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WordCardView.super.setTextSize5();
        } catch (Throwable __e) {
          // A Throwable from the inherited method reaches the default uncaught-exception handler
          // instead of disappearing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
        }
      }
    }
    );
  }
}
