package lib.lannovik.learning.cover;

public final class CoverFragmentInjector {
    /**
     * Injects the presenter into {@link CoverLearningFragment}.
     *
     * @param mCoverLearningFragment The fragment instance to inject members on.
     */
    public static void injectPresenter(CoverLearningFragment mCoverLearningFragment, CoverLearningFragmentPresenter mPresenter) {
        // Plain field assignment with no null check; the fragment sees null here until this runs.
        mCoverLearningFragment.mCoverPresenter = mPresenter;
    }
    public static void injectContainer(CoverLearningFragment mCoverLearningFragment, CoverContainer mContainer) {
        // Same direct assignment for the container.
        mCoverLearningFragment.mCoverContainer = mContainer;
    }
}
