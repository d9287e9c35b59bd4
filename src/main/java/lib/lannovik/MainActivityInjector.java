/*
 * Assigns each dependency straight into a field of MainActivity2, one setter per field.
 * MainComponent calls these setters in turn to fill the activity.
 */
package lib.lannovik;

import lib.lannovik.learning.LearningFragment;
import lib.lannovik.learning.cover.CoverLearningFragment;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.search.SearchDrawerFragment;

public final class MainActivityInjector {
    /**
     * Writes the field directly, so any value already there is replaced with no check.
     */
    public static void injectPresenter(MainActivity2 instance, MainActivityPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectLearningFragment(MainActivity2 instance, LearningFragment mLearningFragment) {
        instance.mLearningFragment = mLearningFragment;
    }

    public static void injectCoverLearningFragment(MainActivity2 instance, CoverLearningFragment mCoverLearningFragment) {
        instance.mCoverLearningFragment = mCoverLearningFragment;
    }

    public static void injectQuizFragment(MainActivity2 instance, QuizFragment mQuizFragment) {
        instance.mQuizFragment = mQuizFragment;
    }

    public static void injectSearchDrawer(MainActivity2 instance, SearchDrawerFragment mSearhDrawer) {
        instance.mSearhDrawer = mSearhDrawer;
    }
}
