/*
 * Supplies the LearningTalkSub from LearningModule. On every get the Context provider is queried
 * and the result is passed to the static provideTalkSub, the entry point DaggerLearningComponent
 * calls directly. A null return from the module's provideTalkSub fails with NullPointerException,
 * and nothing is cached.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TalkSubProvider implements Factory<LearningTalkSub> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public TalkSubProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LearningTalkSub get() {
    return getTalkSub();
  }

  public LearningTalkSub getTalkSub() {
    return provideTalkSub(module, contextProvider.get());
  }

  public static LearningTalkSub provideTalkSub(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTalkSub(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
