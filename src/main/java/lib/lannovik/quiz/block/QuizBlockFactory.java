/*
 * Creates a QuizBlock subclass through create, whose constructor registers it with whichever
 * OnViewChangedNotifier is current. create must therefore run while the screen's notifier is
 * installed, as during the quiz fragment's onCreate, or onViewChanged never arrives. On
 * notification, bg_quiz is looked up first and initView runs after, so initView sees bgQuiz set.
 */
package lib.lannovik.quiz.block;

import android.content.Context;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.R;

/**
 * Builds a QuizBlock and binds its background view once the quiz screen's views exist.
 */
public final class QuizBlockFactory extends QuizBlock implements OnViewChangedListener {

    private Context context;

    private QuizBlockFactory(Context context) {
        this.context = context;
        init();
    }

    public static QuizBlockFactory create(Context context) {
        return new QuizBlockFactory(context);
    }

    private void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Null if the finder has no view yet or no view with that id.
        this.bgQuiz = (LinearLayout) finder.internalFindViewById(R.id.bg_quiz);
        QuizBlockFactory.this.initView();
    }
}
