package lib.lannovik.quiz.block;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.quiz.spelling.QuizBackground;

public final class PatternSub2 extends PatternSub implements OnViewChangedListener {

    private Context context;


    private PatternSub2(Context context) {
        this.context = context;
        init();
    }


    public static PatternSub2 create(Context context) {
        return new PatternSub2(context);
    }


    private void init() {
        // orderingSub is created before registering, so it already exists when onViewChanged
        // applies the theme.
        this.orderingSub = QuizBackground.create(context);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The theme is reapplied each time a view hierarchy is bound.
        PatternSub2.this.applyTheme();
    }
}
