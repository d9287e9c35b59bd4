/*
 * Supplies an ItemController from a QuizModule as a Dagger Factory. get() takes a Context from
 * contextProvider and passes it to the static provideItemControllerFrom, which asks the module and
 * throws a NullPointerException if the result is null. QuizFragmentComponent calls that static
 * method directly with its own Context.
 */
package lib.lannovik.quiz;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemControllerProvider implements Factory<ItemController> {
  private QuizModule module;

  private Provider<Context> contextProvider;

  @Override
  public ItemController get() {
    return provideItemController();
  }

  public ItemController provideItemController() {
    return provideItemControllerFrom(module, contextProvider.get());
  }

  public static ItemController provideItemControllerFrom(QuizModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideItemController(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
