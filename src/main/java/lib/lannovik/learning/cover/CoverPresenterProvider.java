/*
 * Supplies the cover fragment's presenter on each get(): it takes a Context from the injected
 * provider and passes it to the module's provideCoverLearningFragmentPresenter, and a null result
 * makes Preconditions.checkNotNull throw a NullPointerException.
 */
package lib.lannovik.learning.cover;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoverPresenterProvider implements Factory<CoverLearningFragmentPresenter> {
    private CoverModule component;
    private Provider<Context> contextProvider;

    public CoverPresenterProvider(CoverModule component, Provider<Context> contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }

    /**
     * Reads the context provider on every call, so each get() asks the module again rather than
     * holding on to an earlier presenter.
     */
    public CoverLearningFragmentPresenter createPresenter() {
        return providePresenter(component, contextProvider.get());
    }

    public static CoverLearningFragmentPresenter providePresenter(CoverModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideCoverLearningFragmentPresenter(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CoverLearningFragmentPresenter get() {
        return createPresenter();
    }
}
