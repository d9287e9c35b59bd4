/*
 * A Dagger Factory for PatternSub. get feeds the module and the provided context into the static
 * method, which calls module.providePatternSub and rejects a null result with
 * Preconditions.checkNotNull's NullPointerException and message. No result is cached here.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the quiz block's pattern part (QuizBlockModule.providePatternSub); QuizBlockComponentImpl calls the
 * static method.
 */
public final class ChoiceViewProvider implements Factory<PatternSub> {
  private QuizBlockModule module;

  private Provider<Context> contextProvider;

  @Override
  public PatternSub get() {
    return providePatternSubFrom(module, contextProvider.get());
  }

  public static PatternSub providePatternSubFrom(QuizBlockModule module, Context context) {
    return Preconditions.checkNotNull(
            module.providePatternSub(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
