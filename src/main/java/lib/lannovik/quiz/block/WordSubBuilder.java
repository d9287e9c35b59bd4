/*
 * create builds the sub, whose init makes the single-choice, choice-switch and spelling quizzes
 * from one context, in that order, and then registers with the current OnViewChangedNotifier.
 * create must run while the screen's notifier is installed, or onViewChanged and applyTheme never
 * run. The context serves only to build the three quizzes.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.lannovik.quiz.choice.ChoiceSwitchQuizHolder;
import lib.lannovik.quiz.choice.SingleChoiceQuizHolder;
import lib.lannovik.quiz.spelling.SpellingQuizHolder;

/**
 * Builds a WordSub with its three word quizzes; they are created before this registers, so their
 * views are bound when onViewChanged applies the theme.
 */
public final class WordSubBuilder extends WordSub implements OnViewChangedListener {

    private Context context;

    private WordSubBuilder(Context context) {
        this.context = context;
        init();
    }

    public static WordSubBuilder create(Context context) {
        return new WordSubBuilder(context);
    }

    private void init() {
        setMX1Sub(SingleChoiceQuizHolder.create(context));
        setMX1SwitchSub(ChoiceSwitchQuizHolder.create(context));
        setMSpellingSub(SpellingQuizHolder.create(context));
        // Registers last, after all three setters, so applyTheme finds every quiz set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        WordSubBuilder.this.applyTheme();
    }
}
