/*
 * A Dagger Factory for the parts' Context. get calls the static method, which takes
 * module.provideContext and throws a NullPointerException with the given message if it is null.
 * Nothing is cached.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the context of the quiz block's parts (QuizBlockModule.provideContext);
 * QuizBlockComponentImpl calls the static method.
 */
public final class QuizContextProvider implements Factory<Context> {
  private QuizBlockModule module;

  @Override
  public Context get() {
    return provideContextFrom(module);
  }

  public static Context provideContextFrom(QuizBlockModule module) {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
