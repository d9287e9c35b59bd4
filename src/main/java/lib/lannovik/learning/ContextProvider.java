/*
 * Supplies the Context held by LearningModule. Unlike the other providers it needs no Context
 * provider, and provideContext fails with a NullPointerException if the module returns null.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private LearningModule module;

  public ContextProvider(LearningModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext();
  }

  public Context getContext() {
    return provideContext(module);
  }

  public static Context provideContext(LearningModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
