/*
 * A Dagger Factory for QuizContainer. get passes the module and the context from contextProvider
 * to the static method. That method calls module.provideContainer and turns a null result into a
 * NullPointerException with the given message, through Preconditions.checkNotNull. Nothing is
 * cached, so each get returns whatever the module builds.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the quiz block's container (the quiz body) (QuizBlockModule.provideContainer); QuizBlockComponentImpl calls the
 * static method.
 */
public final class BaseQuizFragmentProvider implements Factory<QuizContainer> {
  private QuizBlockModule module;

  private Provider<Context> contextProvider;

  @Override
  public QuizContainer get() {
    return provideContainerFrom(module, contextProvider.get());
  }

  public static QuizContainer provideContainerFrom(QuizBlockModule module, Context context) {
    return Preconditions.checkNotNull(
            module.provideContainer(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
