/*
 * Supplies the QuizFragmentPresenter from a QuizModule as a Dagger Factory. get() takes a Context
 * from contextProvider and hands it to the static providePresenterFrom, which asks the module and
 * throws a NullPointerException on a null result. QuizFragmentComponent uses the static method
 * directly.
 */
package lib.lannovik.quiz;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterProvider implements Factory<QuizFragmentPresenter> {
  private QuizModule module;

  private Provider<Context> contextProvider;

  @Override
  public QuizFragmentPresenter get() {
    return providePresenter();
  }

  public QuizFragmentPresenter providePresenter() {
    return providePresenterFrom(module, contextProvider.get());
  }

  public static QuizFragmentPresenter providePresenterFrom(QuizModule module, Context context) {
    return Preconditions.checkNotNull(
            module.provideQuizFragmentPresenter(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
