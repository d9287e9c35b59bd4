/*
 * Supplies a Context by asking the module for it and rejecting a null result.
 */
package lib.lannovik;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Factory<Context> {
    private MainModule module;

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext(){
        return provideContextFromModule(module);
    }

    /**
     * MainComponent calls this static form directly with its own module.
     */
    public static Context provideContextFromModule(MainModule instance){
        return dagger.internal.Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
