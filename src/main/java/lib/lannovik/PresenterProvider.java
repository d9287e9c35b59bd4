/*
 * Provides the main activity presenter by passing a context to the module. It rejects a null
 * result.
 */
package lib.lannovik;

import android.content.Context;

public final class PresenterProvider implements dagger.internal.Factory<MainActivityPresenter> {
    private MainModule module;
    private javax.inject.Provider<Context> contextProvider;

    @Override
    public MainActivityPresenter get() {
        return provideHomePresenter();
    }

    public MainActivityPresenter provideHomePresenter(){
        // Gets the context through the injected provider on each call, so the context is looked up
        // again every time.
        return provideHomePresenterFromModule(module, contextProvider.get());
    }
    /**
     * MainComponent calls this directly with a context it has already resolved.
     */
    public static MainActivityPresenter provideHomePresenterFromModule(MainModule instance, Context context){
        return dagger.internal.Preconditions.checkNotNull(instance.provideMainActivityPresenter(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
