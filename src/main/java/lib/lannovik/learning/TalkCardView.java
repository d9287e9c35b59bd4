/*
 * Binds a talk card's main text, TTS icon, explanation, information text and report button to the
 * inherited LearningTalkSub fields. Building an instance through create registers it with
 * AndroidAnnotations' OnViewChangedNotifier. When the views become available, onViewChanged wires
 * taps on the main container and on the report button, then calls initView.
 */
package lib.lannovik.learning;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.lannovik.R;

public final class TalkCardView extends lib.lannovik.learning.LearningTalkSub implements org.androidannotations.api.view.OnViewChangedListener {
  private Context context;

  /**
   * Only create calls this. Registering in the constructor links the card to the notifier that is
   * current while it is being built.
   */
  private TalkCardView(Context context) {
    super();
    this.context = context;
    injectDependencies();
  }

  public static TalkCardView create(Context context) {
    return new TalkCardView(context);
  }

  private void injectDependencies() {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    layoutMain = (LinearLayout) hasViews.internalFindViewById(R.id.layout_main_talk);
    textMain = (TextView) hasViews.internalFindViewById(R.id.text_main_talk);
    iconTts = (ImageView) hasViews.internalFindViewById(R.id.icon_tts_talk);
    textExplain = (TextView) hasViews.internalFindViewById(R.id.text_explain);
    textInformation = (TextView) hasViews.internalFindViewById(R.id.text_information);
    buttonReportError = (Button) hasViews.internalFindViewById(R.id.button_report_error_talk);
    {
      // A tap on the main talk container passes the tapped view to onClickTalkExample. The
      // listener is attached only if the container was found.
      View view = (View) hasViews.internalFindViewById(R.id.layout_main_talk);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TalkCardView.this.onClickTalkExample$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    {
      View view = (View) hasViews.internalFindViewById(R.id.button_report_error_talk);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            TalkCardView.this.onClickErrorReport$LibLannoVik_productRelease(view);
          }
        });
      }
    }
    initView();
  }
}
