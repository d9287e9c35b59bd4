package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionBarProvider implements Factory<QuizActionBar> {
  private QuizBlockModule module;

  private Provider<Context> contextProvider;

  @Override
  public QuizActionBar get() {
    return provideActionBar();
  }

  public QuizActionBar provideActionBar() {
    return provideActionBarFrom(module, contextProvider.get());
  }

  /**
   * Called directly by QuizBlockComponentImpl. A null result from the module throws
   * NullPointerException, so the quiz block never receives a null action bar.
   */
  public static QuizActionBar provideActionBarFrom(QuizBlockModule module, Context context) {
    return Preconditions.checkNotNull(
            module.provideActionBar(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
