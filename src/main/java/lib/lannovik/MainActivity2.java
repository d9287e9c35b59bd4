package lib.lannovik;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.learning.LearningFragment;
import lib.lannovik.learning.LearningFragment_;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.quiz.QuizFragment_;

/**
 * The learning screen, shown over the lock screen: it holds the fragment of the study mode chosen
 * in DialogModeChange.
 */
public class MainActivity2 extends LockScreenActivity2 {

    /**
     * Study mode. MainComponent (with MainModule) fills this and the other modes' fragments
     * (CoverLearningFragment, QuizFragment) and the search drawer once those classes are built;
     * until then the study fragment is made here, as MainModule makes it.
     */
    LearningFragment mLearningFragment;

    /** Quiz mode. */
    QuizFragment mQuizFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showFragmentByMode();
    }

    /**
     * Shows the fragment of the stored study mode, a new one each time: the quiz for quiz mode;
     * the study fragment for the others (their own fragments are not built yet).
     */
    public void showFragmentByMode() {
        Fragment fragment;
        if (isQuizMode()) {
            mQuizFragment = new QuizFragment_();
            fragment = mQuizFragment;
        } else {
            mLearningFragment = new LearningFragment_();
            fragment = mLearningFragment;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, fragment)
                .commitNow();
    }

    private boolean isQuizMode() {
        return "quiz".equals(SettingDataManager.INSTANCE.getStudyMode());
    }

    /**
     * Asked after a right quiz answer, before the next item: a screen that no longer matches the
     * stored study mode gives way to the mode's fragment.
     */
    public void checkStudyMode() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container_main);
        if ((shown instanceof QuizFragment) != isQuizMode()) {
            showFragmentByMode();
        }
    }

    /**
     * Opens (true) or closes the search drawer; the drawer (SearchDrawerFragment) is not built
     * yet, so nothing opens.
     */
    public void showSearch(boolean show) {
    }
}
