/*
 * A Dagger Factory for WordSub. get hands the module and the provided context to the static
 * method, which calls module.provideWordSub and throws a NullPointerException with the given
 * message if that returns null. Each call asks the module again.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the quiz block's word part (QuizBlockModule.provideWordSub); QuizBlockComponentImpl calls the
 * static method.
 */
public final class OrderingTalkViewProvider implements Factory<WordSub> {
  private QuizBlockModule module;

  private Provider<Context> contextProvider;

  @Override
  public WordSub get() {
    return provideWordSubFrom(module, contextProvider.get());
  }

  public static WordSub provideWordSubFrom(QuizBlockModule module, Context context) {
    return Preconditions.checkNotNull(
            module.provideWordSub(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
