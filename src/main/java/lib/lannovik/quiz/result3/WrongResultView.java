/*
 * Binds the panel shown after a wrong answer into fields of BaseWrongResultView. These are the
 * main content and combo texts, a navigator holding retry and answer buttons with their labels,
 * and a retry guide text. Taps on retry, answer and the guide go to inherited handlers, then
 * initialize runs. fadeOutGuide is rerouted through the main-thread queue.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

public final class WrongResultView extends BaseWrongResultView implements OnViewChangedListener {

    private Context context;

    private WrongResultView(Context context) {
        this.context = context;
        init_();
    }

    public static WrongResultView build(Context context) {
        return new WrongResultView(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; only the three tappable views are checked before use
        // here.
        containerWrong = (LinearLayout) hasViews.internalFindViewById(R.id.container_wrong);
        layoutResultWrong = (LinearLayout) hasViews.internalFindViewById(R.id.layout_result_wrong);
        textMainContentWrong = (TextView) hasViews.internalFindViewById(R.id.text_main_content_wrong);
        textComboWrong = (TextView) hasViews.internalFindViewById(R.id.text_combo_wrong);
        navigatorWrong = (LinearLayout) hasViews.internalFindViewById(R.id.navigator_wrong);
        buttonRetry3 = (LinearLayout) hasViews.internalFindViewById(R.id.button_retry3);
        textRetry3 = (TextView) hasViews.internalFindViewById(R.id.text_retry3);
        buttonAnswer3 = (LinearLayout) hasViews.internalFindViewById(R.id.button_answer3);
        textAnswer3 = (TextView) hasViews.internalFindViewById(R.id.text_answer3);
        guideButtonRetry = (TextView) hasViews.internalFindViewById(R.id.guide_button_retry);
        // Retry and the guide text call handlers that take no view, while the answer handler
        // receives the tapped view.
        if (buttonRetry3 != null) {
            buttonRetry3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongResultView.this.resetRetryState();
                }
            });
        }
        if (buttonAnswer3 != null) {
            buttonAnswer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongResultView.this.onClickButtonAnswer(view);
                }
            });
        }
        if (guideButtonRetry != null) {
            guideButtonRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WrongResultView.this.cancelGuideTimer();
                }
            });
        }
        // initialize runs after binding and listener setup, so taps are already routed when it
        // starts.
        initialize();
    }

    // Posted to the UI thread
    @Override
    protected void fadeOutGuide() {
        // Queued even when called from the main thread, so fadeOutGuide returns before the guide
        // starts fading. It may be called from any thread, because the inherited body always runs
        // on the main looper.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WrongResultView.super.fadeOutGuide();
            }
        }, 0L);
    }

}
