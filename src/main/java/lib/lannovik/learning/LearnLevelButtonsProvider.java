/*
 * Produces LearnLevelButtons from LearningModule. The instance path (get, then
 * getLearnLevelButtons) reads the Context provider on every call and delegates to the static
 * provideLearnLevelButtons, the same method DaggerLearningComponent uses. A null from the module
 * raises NullPointerException, and nothing is cached between calls.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LearnLevelButtonsProvider implements Factory<LearnLevelButtons> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public LearnLevelButtonsProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LearnLevelButtons get() {
    return getLearnLevelButtons();
  }

  public LearnLevelButtons getLearnLevelButtons() {
    return provideLearnLevelButtons(module, contextProvider.get());
  }

  public static LearnLevelButtons provideLearnLevelButtons(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideLearnLevelButtons(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
