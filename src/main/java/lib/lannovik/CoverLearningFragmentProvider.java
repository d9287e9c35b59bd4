/*
 * Supplies the cover learning fragment from the module. It fails with an exception when the module
 * returns null.
 */
package lib.lannovik;

import lib.lannovik.learning.cover.CoverLearningFragment;

public final class CoverLearningFragmentProvider implements dagger.internal.Factory<CoverLearningFragment> {
    private MainModule module;

    @Override
    public CoverLearningFragment get() {
        return provideCoverLearningFragment();
    }

    public CoverLearningFragment provideCoverLearningFragment(){
        return provideCoverLearningFragmentFromModule(module);
    }

    /**
     * Static entry point that MainComponent uses; it skips the instance and its module field.
     */
    public static CoverLearningFragment provideCoverLearningFragmentFromModule(MainModule instance){
        return dagger.internal.Preconditions.checkNotNull(instance.provideCoverLearningFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
