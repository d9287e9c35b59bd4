/*
 * create builds the sub, whose init first makes the ordering quiz from the same context and then
 * registers with the current OnViewChangedNotifier. create must run while the screen's notifier is
 * installed, or applyTheme is never triggered. The context is kept only for building the ordering
 * quiz.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.quiz.spelling.OrderingTalkSub_;

/**
 * Builds a TalkSub with its ordering quiz; the quiz is created before this registers, so its views
 * are bound when onViewChanged applies the theme.
 */
public final class TalkSubBuilder extends TalkSub implements OnViewChangedListener {

    private Context context;

    private TalkSubBuilder(Context context) {
        this.context = context;
        init();
    }

    public static TalkSubBuilder create(Context context) {
        return new TalkSubBuilder(context);
    }

    private void init() {
        // Comes before registering, so the ordering quiz is already set when the theme is applied.
        setOrderingSub(OrderingTalkSub_.create(context));
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        TalkSubBuilder.this.applyTheme();
    }
}
