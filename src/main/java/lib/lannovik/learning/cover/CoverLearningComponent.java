/*
 * Builds the cover fragment's dependency graph by hand. The builder requires a CoverModule, and
 * build() wraps it in a component. inject() then runs injectFragment, which calls one private
 * provide method per fragment field and hands each result to LearningFragmentInjector or
 * CoverFragmentInjector. Every provide method passes the module and a Context from that same
 * module to a static provider, which returns the module's object or throws on null. The module is
 * the only state shared between these calls, and setModule must run before build().
 */
package lib.lannovik.learning.cover;

import dagger.internal.Preconditions;
import lib.lannovik.learning.ActionBarProvider;
import lib.lannovik.learning.Container;
import lib.lannovik.learning.ContainerProvider;
import lib.lannovik.learning.ContextProvider;
import lib.lannovik.learning.ItemController;
import lib.lannovik.learning.ItemControllerProvider;
import lib.lannovik.learning.LearnLevelButtons;
import lib.lannovik.learning.LearnLevelButtonsProvider;
import lib.lannovik.learning.LearningActionBar;
import lib.lannovik.learning.LearningFragmentInjector;
import lib.lannovik.learning.LearningFragmentPresenter;
import lib.lannovik.learning.LearningPresenterProvider;
import lib.lannovik.learning.LearningTalkSub;
import lib.lannovik.learning.PatternSub;
import lib.lannovik.learning.PatternSubProvider;
import lib.lannovik.learning.TalkSubProvider;
import lib.lannovik.learning.WordImageSub;
import lib.lannovik.learning.WordImageSubProvider;
import lib.lannovik.learning.WordSub;
import lib.lannovik.learning.WordSubProvider;

/**
 * Wires a CoverLearningFragment from one CoverModule. Nothing is cached, so each injection gets
 * fresh objects from the module's provider methods.
 */
public final class CoverLearningComponent implements CoverComponent {
    /**
     * Set once by the constructor from the builder. build() has already refused null, so every
     * provide method can use it directly.
     */
    private final CoverModule module;

    /**
     * Private, so instances come only through builder() and build(), which enforce the module
     * check.
     */
    private CoverLearningComponent(CoverModule module) {
        this.module = module;
    }

    /**
     * Each call returns a new builder with no module set yet.
     */
    public static CoverLearningComponentBuilder builder() {
        return new CoverLearningComponentBuilder();
    }

    @Override
    public void inject(CoverLearningFragment fragment) {
        // The fragment returned by injectFragment is dropped here, because injection works by
        // setting fields on the instance passed in.
        injectFragment(fragment);
    }

    /**
     * The shared learning members are set first, then the cover presenter and container. Any
     * provider that gets null from the module throws, which leaves the fragment with only the
     * fields set before it.
     */
    private CoverLearningFragment injectFragment(CoverLearningFragment fragment) {
        // provideStudyTracker supplies the LearningFragmentPresenter through
        // LearningPresenterProvider, and LearningFragmentInjector stores it on the fragment.
        LearningFragmentInjector.setPresenter(fragment, provideStudyTracker());

        LearningFragmentInjector.setActionBar(fragment, provideWordScheduler());

        LearningFragmentInjector.setContainer(fragment, provideQuizProvider());

        LearningFragmentInjector
                .setLearnLevelButtons(fragment, provideReviewManager());

        LearningFragmentInjector
                .setWordImageSub(fragment, provideSessionRecorder());

        LearningFragmentInjector.setWordSub(fragment, provideSettingsStore());

        LearningFragmentInjector.setTalkSub(fragment, provideAudioPlayer());

        LearningFragmentInjector.setPatternSub(fragment, provideNotifier());

        LearningFragmentInjector
                .setItemController(fragment, provideProgressStore());

        // The cover-specific fields come after all the shared ones. CoverFragmentInjector assigns
        // them without a null check, but the static providers have already turned a null into an
        // exception.
        CoverFragmentInjector.injectPresenter(fragment, providePresenter());

        CoverFragmentInjector.injectContainer(fragment, provideContainer());

        return fragment;
    }

    /**
     * Each method below reads the Context from the same module through ContextProvider and passes
     * both to the matching static provider.
     */
    private LearningFragmentPresenter provideStudyTracker() {
        // The Context lookup happens again on each of the eleven provide calls during one
        // injection, and no lookup is reused between them.
        return LearningPresenterProvider
                .providePresenter(module, ContextProvider.provideContext(module));
    }

    private LearningActionBar provideWordScheduler() {
        return ActionBarProvider
                .provideActionBar(module, ContextProvider.provideContext(module));
    }

    private Container provideQuizProvider() {
        return ContainerProvider
                .provideContainer(module, ContextProvider.provideContext(module));
    }

    private LearnLevelButtons provideReviewManager() {
        return LearnLevelButtonsProvider
                .provideLearnLevelButtons(module, ContextProvider.provideContext(module));
    }

    private WordImageSub provideSessionRecorder() {
        return WordImageSubProvider
                .provideWordImageSub(module, ContextProvider.provideContext(module));
    }

    private WordSub provideSettingsStore() {
        return WordSubProvider
                .provideWordSub(module, ContextProvider.provideContext(module));
    }

    private LearningTalkSub provideAudioPlayer() {
        return TalkSubProvider
                .provideTalkSub(module, ContextProvider.provideContext(module));
    }

    private PatternSub provideNotifier() {
        return PatternSubProvider
                .providePatternSub(module, ContextProvider.provideContext(module));
    }

    private ItemController provideProgressStore() {
        return ItemControllerProvider
                .provideItemController(module, ContextProvider.provideContext(module));
    }

    private CoverLearningFragmentPresenter providePresenter() {
        // CoverPresenterProvider calls module.provideCoverLearningFragmentPresenter and throws
        // NullPointerException if it returns null.
        return CoverPresenterProvider
                .providePresenter(module, ContextProvider.provideContext(module));
    }

    private CoverContainer provideContainer() {
        // CoverContainerProvider calls module.provideCoverContainer with the same null check, so
        // the container is whatever the module returns.
        return CoverContainerProvider
                .provideContainer(module, ContextProvider.provideContext(module));
    }

    /**
     * build() can be called more than once. Each call yields a separate component that shares the
     * same module object.
     */
    public static final class CoverLearningComponentBuilder {
        private CoverModule module;

        private CoverLearningComponentBuilder() {
        }

        /**
         * Rejects null right away, so the error points at the caller and not at build().
         */
        public CoverLearningComponentBuilder setModule(CoverModule module) {
            // Calling setModule again replaces the earlier module, so the last non-null module
            // wins.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if setModule was never called.
         */
        public CoverComponent build() {
            // checkBuilderRequirement names CoverModule in its exception message when the field is
            // still null.
            Preconditions.checkBuilderRequirement(module, CoverModule.class);
            return new CoverLearningComponent(module);
        }
    }
}
