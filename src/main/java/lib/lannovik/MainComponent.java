/*
 * Builds the main activity's dependencies from one module and puts them into a MainActivity2. The
 * builder needs the module set before build. After that, each inject call asks the module for a
 * fresh presenter, context and set of fragments, then stores them through MainActivityInjector.
 */
package lib.lannovik;

public final class MainComponent implements MainComponent2{
    private MainModule mainModule;

    private MainComponent(MainModule mainModule) {
        this.mainModule = mainModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the context first and passes it in, so each call makes its own presenter.
     */
    private MainActivityPresenter getPresenter(){
        return PresenterProvider.provideHomePresenterFromModule(mainModule, ContextProvider.provideContextFromModule(mainModule));
    }

    @Override
    public void inject(MainActivity2 activity) {
        injectActivity(activity);
    }

    /**
     * Sets the presenter before the four fragments; every inject repeats all five module calls.
     */
    private MainActivity2 injectActivity(MainActivity2 mainActivity2){
        MainActivityInjector.injectPresenter(mainActivity2, getPresenter());
        MainActivityInjector.injectLearningFragment(mainActivity2, LearningFragmentProvider.provideLearningFragmentFromModule(mainModule));
        MainActivityInjector.injectCoverLearningFragment(mainActivity2, CoverLearningFragmentProvider.provideCoverLearningFragmentFromModule(mainModule));
        MainActivityInjector.injectQuizFragment(mainActivity2, QuizFragmentProvider.provideQuizFragmentFromModule(mainModule));
        MainActivityInjector.injectSearchDrawer(mainActivity2, SearchDrawerFragmentProvider.provideSearchDrawerFragmentFromModule(mainModule));
        return mainActivity2;
    }

    public static final class Builder {
        private MainModule appModule;

        private Builder() {
        }

        public Builder appModule(MainModule module) {
            // A null module is rejected here rather than later at build.
            this.appModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public MainComponent2 build() {
            // Throws if appModule was never set.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, MainModule.class);
            return new MainComponent(appModule);
        }
    }
}
