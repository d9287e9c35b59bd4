/*
 * Supplies a CoverContainer on each get(): it takes a Context from the injected provider and
 * passes it to the module's provideCoverContainer, and a null result makes
 * Preconditions.checkNotNull throw a NullPointerException.
 */
package lib.lannovik.learning.cover;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoverContainerProvider implements Factory<CoverContainer> {
    private CoverModule component;
    private Provider<Context> contextProvider;

    public CoverContainerProvider(CoverModule component, Provider<Context> contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }

    public CoverContainer createContainer() {
        return provideContainer(component, contextProvider.get());
    }

    /**
     * Static, so the same null-checked module call can be made without a provider instance.
     */
    public static CoverContainer provideContainer(CoverModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideCoverContainer(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CoverContainer get() {
        return createContainer();
    }
}
