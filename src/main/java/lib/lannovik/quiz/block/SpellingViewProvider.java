/*
 * A Dagger Factory for TalkSub. get passes the module and the provided context to the static
 * method, which calls module.provideTalkSub and rejects a null result through
 * Preconditions.checkNotNull's NullPointerException. The module is asked anew on each call.
 */
package lib.lannovik.quiz.block;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the quiz block's talk part (QuizBlockModule.provideTalkSub); QuizBlockComponentImpl calls the
 * static method.
 */
public final class SpellingViewProvider implements Factory<TalkSub> {
  private QuizBlockModule module;

  private Provider<Context> contextProvider;

  @Override
  public TalkSub get() {
    return provideTalkSubFrom(module, contextProvider.get());
  }

  public static TalkSub provideTalkSubFrom(QuizBlockModule module, Context context) {
    return Preconditions.checkNotNull(
            module.provideTalkSub(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
