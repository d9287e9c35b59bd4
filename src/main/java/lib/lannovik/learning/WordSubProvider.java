/*
 * Supplies a WordSub from LearningModule. Each get obtains a Context from the provider and passes
 * it to the static provideWordSub, which DaggerLearningComponent also calls directly. If the
 * module's provideWordSub returns null, a NullPointerException is thrown, and no instance is held
 * between calls.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WordSubProvider implements Factory<WordSub> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public WordSubProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WordSub get() {
    return getWordSub();
  }

  public WordSub getWordSub() {
    return provideWordSub(module, contextProvider.get());
  }

  public static WordSub provideWordSub(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWordSub(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
