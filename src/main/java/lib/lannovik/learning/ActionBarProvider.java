/*
 * Supplies a LearningActionBar from LearningModule. get and getActionBar fetch a fresh Context
 * from the provider on each call and hand it to the static provideActionBar, which
 * DaggerLearningComponent also calls directly. A null from the module makes it throw
 * NullPointerException, and no result is cached.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionBarProvider implements Factory<LearningActionBar> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public ActionBarProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LearningActionBar get() {
    return getActionBar();
  }

  public LearningActionBar getActionBar() {
    return provideActionBar(module, contextProvider.get());
  }

  public static LearningActionBar provideActionBar(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideActionBar(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
