/*
 * Supplies the Container through LearningModule. Each get call asks the Context provider again,
 * then passes that Context to the static provideContainer, which DaggerLearningComponent calls
 * directly and which throws NullPointerException if the module returns null. Results are never
 * cached.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContainerProvider implements Factory<Container> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public ContainerProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Container get() {
    return getContainer();
  }

  public Container getContainer() {
    return provideContainer(module, contextProvider.get());
  }

  public static Container provideContainer(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideContainer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
