/*
 * Supplies the QuizFragment built by MainModule. The instance path through get hands the stored
 * module to the same static method MainComponent calls, so both paths share one null check.
 */
package lib.lannovik;

import lib.lannovik.quiz.QuizFragment;

public final class QuizFragmentProvider implements dagger.internal.Factory<QuizFragment> {
    private MainModule module;

    @Override
    public QuizFragment get() {
        return provideQuizFragment();
    }

    public QuizFragment provideQuizFragment(){
        return provideQuizFragmentFromModule(module);
    }

    /**
     * MainComponent uses this static path. A null fragment from the module throws.
     */
    public static QuizFragment provideQuizFragmentFromModule(MainModule instance){
        return dagger.internal.Preconditions.checkNotNull(instance.provideQuizFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
