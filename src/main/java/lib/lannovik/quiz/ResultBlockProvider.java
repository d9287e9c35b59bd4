package lib.lannovik.quiz;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.lannovik.quiz.result3.ResultBlock3;

public final class ResultBlockProvider implements Factory<ResultBlock3> {
  private QuizModule module;

  private Provider<Context> contextProvider;

  @Override
  public ResultBlock3 get() {
    return provideResultBlock();
  }

  public ResultBlock3 provideResultBlock() {
    return provideResultBlockFrom(module, contextProvider.get());
  }

  /**
   * Called directly by QuizFragmentComponent. A null result from the module throws
   * NullPointerException, so the fragment never receives a null result block.
   */
  public static ResultBlock3 provideResultBlockFrom(QuizModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideQuizResultBlock3(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
