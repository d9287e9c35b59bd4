/*
 * Supplies a PatternSub from LearningModule. get goes through getPatternSub, which asks the
 * Context provider anew and calls the static providePatternSub. That static method, also used
 * directly by DaggerLearningComponent, throws NullPointerException when the module returns null
 * and keeps no instance.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PatternSubProvider implements Factory<PatternSub> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public PatternSubProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PatternSub get() {
    return getPatternSub();
  }

  public PatternSub getPatternSub() {
    return providePatternSub(module, contextProvider.get());
  }

  public static PatternSub providePatternSub(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePatternSub(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
