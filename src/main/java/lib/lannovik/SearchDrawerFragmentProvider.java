/*
 * Supplies the SearchDrawerFragment that ends up in the mSearhDrawer field of MainActivity2. get
 * and provideSearchDrawerFragment pass the stored module to the static method, which MainComponent
 * calls with its own module.
 */
package lib.lannovik;

import lib.lannovik.search.SearchDrawerFragment;

public final class SearchDrawerFragmentProvider implements dagger.internal.Factory<SearchDrawerFragment> {
    private MainModule module;

    @Override
    public SearchDrawerFragment get() {
        // Each get call asks the module again instead of reusing a fragment.
        return provideSearchDrawerFragment();
    }

    public SearchDrawerFragment provideSearchDrawerFragment(){
        return provideSearchDrawerFragmentFromModule(module);
    }

    public static SearchDrawerFragment provideSearchDrawerFragmentFromModule(MainModule instance){
        // The module method here is provideSearchFragment. A null result throws
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(instance.provideSearchFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
