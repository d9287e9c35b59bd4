package lib.lannovik;

import android.os.Bundle;

import lib.lannovik.learning.LearningFragment;
import lib.lannovik.learning.LearningFragment_;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showFragmentByMode();
    }

    /**
     * Shows the fragment of the stored study mode, a new one each time. Only the study mode's
     * fragment is built yet, so every mode shows it.
     */
    public void showFragmentByMode() {
        mLearningFragment = new LearningFragment_();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main, mLearningFragment)
                .commitNow();
    }

    /**
     * Opens (true) or closes the search drawer; the drawer (SearchDrawerFragment) is not built
     * yet, so nothing opens.
     */
    public void showSearch(boolean show) {
    }
}
