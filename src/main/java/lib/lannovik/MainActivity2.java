/*
 * Hosts the learning screen. onCreate builds MainModule and injects the presenter and fragments,
 * has the presenter open the content database and ask for the overlay permission, then shows the
 * mode's fragment and the search drawer. showFragmentByMode reads the stored study mode each time
 * and swaps in a fresh fragment from the module; checkStudyMode and AppManager.modeChanged call it
 * when the mode changes. onResume turns on lock-screen use whenever the overlay permission is
 * present.
 */
package lib.lannovik;

import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.learning.LearningFragment;
import lib.lannovik.learning.cover.CoverLearningFragment;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.search.SearchDrawerFragment;

/**
 * The learning screen, shown over the lock screen: it holds the fragment of the study mode chosen
 * in DialogModeChange.
 */
public class MainActivity2 extends LockScreenActivity2 {

    /** Makes the screen's parts; MainComponent injects them through it. */
    private MainModule mModule;

    /**
     * Set by the injection in onCreate, before any use.
     */
    MainActivityPresenter mPresenter;

    /** Study mode. */
    LearningFragment mLearningFragment;

    /** Cover mode. */
    CoverLearningFragment mCoverLearningFragment;

    /** Quiz mode. */
    QuizFragment mQuizFragment;

    /** The search drawer. */
    SearchDrawerFragment mSearhDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mModule = new MainModule(this);
        // Injection has to come before the presenter calls below, which use mPresenter and
        // mSearhDrawer.
        MainComponent.builder().appModule(mModule).build().inject(this);
        mPresenter.updateWordDb();
        mPresenter.showUseLockScreen();
        // commitNow in both transactions puts the fragments in place before onCreate returns, so
        // the mode's fragment is in container_main when the screen first draws.
        showFragmentByMode();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_search, mSearhDrawer)
                .commitNow();
    }

    /**
     * Once drawing over other apps is allowed (before the screen opened, or back from the system
     * page that showUseLockScreen opens), the lock screen is used.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the lock-screen flag is stored and the service started again
        // each time the permission holds.
        if (UserSettings.INSTANCE.canUseLockScreen()) {
            mPresenter.setUseAppToLockScreen();
        }
    }

    /**
     * Shows the fragment of the stored study mode, a new one each time. Cover and quiz mode have
     * their own; the other modes show the study mode's fragment.
     */
    public void showFragmentByMode() {
        Fragment fragment;
        // "cover" gives the cover fragment and "quiz" the quiz fragment; any other value gives the
        // study fragment.
        if (SettingDataManager.INSTANCE.getStudyMode().equals("cover")) {
            // The field is overwritten with each new fragment, so it always names the one made
            // last for that mode.
            fragment = mCoverLearningFragment = mModule.provideCoverLearningFragment();
        } else if (isQuizMode()) {
            fragment = mQuizFragment = mModule.provideQuizFragment();
        } else {
            fragment = mLearningFragment = mModule.provideLearningFragment();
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
        // Only quiz versus not-quiz is compared, so a cover screen shown while the stored mode is
        // study is left as it is.
        if ((shown instanceof QuizFragment) != isQuizMode()) {
            showFragmentByMode();
        }
    }

    /**
     * Opens (true) or closes the search drawer.
     */
    public void showSearch(boolean show) {
        // The drawer opens from the end edge, which is the left side in right-to-left layouts.
        DrawerLayout drawer = findViewById(R.id.drawer_main);
        if (show) {
            drawer.openDrawer(GravityCompat.END);
        } else {
            drawer.closeDrawer(GravityCompat.END);
        }
    }
}
