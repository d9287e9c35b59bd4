/*
 * Produces an ItemController by asking LearningModule with a Context taken from the injected
 * provider. Both get and getItemController go through the static provideItemController, which
 * DaggerLearningComponent also calls directly. It turns a null module result into a
 * NullPointerException, and each call asks the module again.
 */
package lib.lannovik.learning;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemControllerProvider implements Factory<ItemController> {
  private LearningModule module;

  private Provider<Context> contextProvider;

  public ItemControllerProvider(LearningModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ItemController get() {
    return getItemController();
  }

  public ItemController getItemController() {
    return provideItemController(module, contextProvider.get());
  }

  public static ItemController provideItemController(LearningModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideItemController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
