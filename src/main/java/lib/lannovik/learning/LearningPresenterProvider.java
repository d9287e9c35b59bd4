/*
 * Produces the LearningFragmentPresenter by calling the module's provideLearningFragmentPresenter
 * with a Context. get reaches the static providePresenter through getPresenter and reads the
 * Context provider each time, while DaggerLearningComponent calls providePresenter directly. A
 * null presenter from the module is rejected with NullPointerException, and no instance is kept.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LearningPresenterProvider implements Factory<LearningFragmentPresenter> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public LearningPresenterProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LearningFragmentPresenter get() {
    return getPresenter();
  }

  public LearningFragmentPresenter getPresenter() {
    return providePresenter(module, contextProvider.get());
  }

  public static LearningFragmentPresenter providePresenter(LearningModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideLearningFragmentPresenter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
