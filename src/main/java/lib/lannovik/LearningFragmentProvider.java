/*
 * Supplies the LearningFragment built by MainModule. get and provideLearningFragment on an
 * instance pass the stored module to the static method, which MainComponent also calls directly.
 */
package lib.lannovik;

import lib.lannovik.learning.LearningFragment;

public final class LearningFragmentProvider implements dagger.internal.Factory<LearningFragment> {
    private MainModule module;

    @Override
    public LearningFragment get() {
        return provideLearningFragment();
    }

    public LearningFragment provideLearningFragment(){
        // The module is asked anew on each call, so nothing is cached here.
        return provideLearningFragmentFromModule(module);
    }

    /**
     * MainComponent uses this static path. A null fragment from the module throws
     * NullPointerException.
     */
    public static LearningFragment provideLearningFragmentFromModule(MainModule instance){
        return dagger.internal.Preconditions.checkNotNull(instance.provideLearningFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
