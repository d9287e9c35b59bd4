/*
 * Binds the right and wrong answer icons, a quiz-step icon and the result container into fields of
 * Container, then calls the inherited initialize. Building through build registers the object with
 * the AndroidAnnotations notifier, so these steps run only when that notifier reports the inflated
 * views.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Binds the result icons and makes the whole screenQuizResult3 view a tap target.
 */
public final class ResultIconsView extends Container implements OnViewChangedListener {

    private Context context;

    private ResultIconsView(Context context) {
        this.context = context;
        init_();
    }

    public static ResultIconsView build(Context context) {
        return new ResultIconsView(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconUserAnswerWrong = (ImageView) hasViews.internalFindViewById(R.id.icon_user_answer_wrong);
        iconUserAnswerRight = (ImageView) hasViews.internalFindViewById(R.id.icon_user_answer_right);
        // No cast is needed here, since this class only attaches a click listener to this view and
        // every View supports one.
        screenQuizResult3 = hasViews.internalFindViewById(R.id.screen_quiz_result3);
        iconQuizStep = (ImageView) hasViews.internalFindViewById(R.id.icon_quiz_step);
        containerQuizResult3 = (LinearLayout) hasViews.internalFindViewById(R.id.container_quiz_result_3);
        if (screenQuizResult3 != null) {
            screenQuizResult3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResultIconsView.this.onClickScreenIgnoreTouch();
                }
            });
        }
        // initialize runs after the tap listener is set, so it sees all five fields bound, or null
        // where an id was missing.
        initialize();
    }
}
