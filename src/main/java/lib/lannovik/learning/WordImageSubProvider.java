/*
 * Supplies a WordImageSub from LearningModule. get and getWordImageSub read a Context from the
 * provider each time and forward it to the static provideWordImageSub, which
 * DaggerLearningComponent also calls without an instance. A null from the module triggers
 * NullPointerException, and every call returns whatever the module produces then.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WordImageSubProvider implements Factory<WordImageSub> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public WordImageSubProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WordImageSub get() {
    return getWordImageSub();
  }

  public WordImageSub getWordImageSub() {
    return provideWordImageSub(module, contextProvider.get());
  }

  public static WordImageSub provideWordImageSub(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideWordImageSub(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
