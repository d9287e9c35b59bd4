/*
 * Supplies a QuizBlock from a QuizModule as a Dagger Factory. get() takes a Context from
 * contextProvider and passes it to the static provideQuizBlockFrom, which calls the module and
 * throws a NullPointerException if it returns null. QuizFragmentComponent calls the static method
 * directly.
 */
package lib.lannovik.quiz;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.lannovik.quiz.block.QuizBlock;

public final class QuizBlockProvider implements Factory<QuizBlock> {
  private QuizModule module;

  private Provider<Context> contextProvider;

  @Override
  public QuizBlock get() {
    return provideQuizBlock();
  }

  public QuizBlock provideQuizBlock() {
    return provideQuizBlockFrom(module, contextProvider.get());
  }

  public static QuizBlock provideQuizBlockFrom(QuizModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideQuizBlock(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
