/*
 * Binds an image word card's views to the inherited WordImageSub fields and connects its taps to
 * inherited handlers. The card has a beginner image that can be opened and closed, and a guide
 * bubble. Building an instance through create registers it with AndroidAnnotations'
 * OnViewChangedNotifier. The card's onViewChanged fills the fields, wires four click listeners and
 * calls initView. Three inherited updates are queued to the main thread. applyDetailState runs on
 * a background executor, where failures are forwarded to the default uncaught-exception handler.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

public final class WordImageCardView extends lib.lannovik.learning.WordImageSub implements org.androidannotations.api.view.OnViewChangedListener {
  private Context context;

  /**
   * Only create calls this. Registering during construction links the card to the notifier that is
   * current at that moment.
   */
  private WordImageCardView(Context context) {
    super();
    this.context = context;
    injectDependencies();
  }

  public static WordImageCardView create(Context context) {
    return new WordImageCardView(context);
  }

  private void injectDependencies() {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Most ids end in _word_image, but several beginner ids and the voice symbol id do not. Each
    // id must match the layout exactly as written here, and its widget type must match the cast.
    layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_word_image);
    textVoice2Symbol = (TextView) hasViews.internalFindViewById(R.id.text_voice2_symbol_imge);
    textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_word_image);
    layoutTts = (LinearLayout) hasViews.internalFindViewById(R.id.layout_tts_word_image);
    iconTts = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_word_image);
    textTts = (TextView) hasViews.internalFindViewById(R.id.text_tts_word_image);
    layoutGrammer = (LinearLayout) hasViews.internalFindViewById(R.id.layout_grammer_word_image);
    textGrammer = (TextView) hasViews.internalFindViewById(R.id.text_grammer_word_image);
    textMean = (TextView) hasViews.internalFindViewById(R.id.text_mean_word_image);
    layoutBeginnerImageOpen = (LinearLayout) hasViews.internalFindViewById(R.id.layout_beginner_image_open);
    layoutBeginnerImageClose = (LinearLayout) hasViews.internalFindViewById(R.id.layout_beginner_image_close);
    layoutBeginnerGuide = (LinearLayout) hasViews.internalFindViewById(R.id.layout_beginnner_guide);
    layoutDetail = (LinearLayout) hasViews.internalFindViewById(R.id.layout_detail_word_image);
    imageBeginnerImage = (ImageView) hasViews.internalFindViewById(R.id.image_beginner_image);
    buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_word_image);
    textBeginnerImageOpen = (TextView) hasViews.internalFindViewById(R.id.text_beginner_image_open);
    imageTriangleBeginnerGuide = (ImageView) hasViews.internalFindViewById(R.id.image_triangle_beginner_guide);
    bubbleBeginnerGuide = (LinearLayout) hasViews.internalFindViewById(R.id.bubble_beginner_guide);
    textBeginnerGuide1 = (TextView) hasViews.internalFindViewById(R.id.text_beginner_guide1);
    textBeginnerGuide2 = (TextView) hasViews.internalFindViewById(R.id.text_beginner_guide2);
    {
      // A tap on the main container passes the tapped view to onClickWordContainer. Every listener
      // is attached only when its view is found.
      View view = (View) hasViews.internalFindViewById(R.id.layout_main_word_image);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordImageCardView.this.onClickWordContainer(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_report_error_word_image);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordImageCardView.this.onClickErrorReport$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      // The open and close layouts have separate handlers, one for each direction of the beginner
      // image.
      View view = (View) hasViews.internalFindViewById(R.id.layout_beginner_image_open);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordImageCardView.this.onClickMainImageOpen();
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.layout_beginner_image_close);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WordImageCardView.this.onClickMainImageClose();
          }
        });
      }
    }
    // Called after every field and all four listeners are set, so initView can use any of them.
    initView();
  }

  @Override
  protected void updateMoreButton() {
    // Queues the inherited update on the main thread with no delay. It therefore runs after this
    // method returns, in posting order with the other queued updates.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WordImageCardView.super.updateMoreButton();
      }
    }
    , 0);
  }

  @Override
  protected void updateDetail() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WordImageCardView.super.updateDetail();
      }
    }
    , 0);
  }

  @Override
  protected void updateDetail2() {
    // Routed the same way as updateDetail, so calling one after the other keeps their order on the
    // main thread.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WordImageCardView.super.updateDetail2();
      }
    }
    , 0);
  }

  @Override
  protected void applyDetailState(final boolean isShow) {
    // isShow is final so the background task can capture it. The inherited method runs off the
    // main thread, so any view changes it makes must go through the main-thread overrides above.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WordImageCardView.super.applyDetailState(isShow);
        } catch (Throwable __e) {
          // Any Throwable from applyDetailState is handed to the default uncaught-exception
          // handler rather than being lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e);
        }
      }
    }
    );
  }
}
