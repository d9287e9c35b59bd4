/*
 * Assembles the third quiz-result screen from four parts stored in ResultBlock3 fields: a
 * right-answer panel, a wrong-answer panel, the result icons and the learn-level buttons. It runs
 * the inherited initView once the AndroidAnnotations notifier reports the views.
 */
package lib.lannovik.quiz.result3;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResult3Screen extends ResultBlock3 implements OnViewChangedListener {

    private Context context;

    private QuizResult3Screen(Context context) {
        this.context = context;
        init_();
    }

    public static QuizResult3Screen build(Context context) {
        return new QuizResult3Screen(context);
    }

    /**
     * The four parts are built, and each registers itself, before this object registers. If the
     * notifier reports listeners in registration order, their views are bound before initView runs
     * here.
     */
    private void init_() {
        mRightSub = RightResultView.build(context);
        mWrongSub = WrongResultView.build(context);
        mContainer = ResultIconsView.build(context);
        mLearnLevelButtons = LearnLevelButtons2.build(context);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }
}
