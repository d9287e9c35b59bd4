/*
 * Supplies the Context held by a QuizModule as a Dagger Factory: get() and provideContext() both
 * go through the static provideContextFrom, which throws a NullPointerException if the module
 * returns null.
 */
package lib.lannovik.quiz;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private QuizModule module;

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return provideContextFrom(module);
  }

  public static Context provideContextFrom(QuizModule module) {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
