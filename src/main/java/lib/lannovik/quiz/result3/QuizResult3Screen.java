package lib.lannovik.quiz.result3;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResult3Screen extends ResultBlock3 implements OnViewChangedListener {

    private Context context;

    private QuizResult3Screen(Context context) {
        this.context = context;
        // The four parts are built, and register, before this screen registers. init() in
        // onViewChanged therefore finds all four fields set.
        initView();
    }

    public static QuizResult3Screen build(Context context) {
        return new QuizResult3Screen(context);
    }

    private void initView() {
        rightSub = RightResultView.build(context);
        wrongSub = WrongResultView.build(context);
        container = ResultIconsView.build(context);
        learnLevelButtons = LearnLevelButtons2.build(context);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This screen does no lookups of its own. All view bindings belong to its parts.
        init();
    }
}
