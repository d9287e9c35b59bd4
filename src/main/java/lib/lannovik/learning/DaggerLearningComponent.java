/*
 * Builds the dependency graph for LearningFragment from one LearningModule.
 * builder().setModule(...).build() must run first; inject then asks the module for each of nine
 * dependencies and writes them into the fragment's fields through LearningFragmentInjector.
 * Nothing is cached: every inject call, and every dependency within it, gets a fresh module call,
 * and the Context is fetched from the module again for each one.
 */
package lib.lannovik.learning;

import dagger.internal.Preconditions;

public final class DaggerLearningComponent implements LearningComponent {
  private final LearningModule module;

  private DaggerLearningComponent(LearningModule moduleParam) {
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create method follows the same pattern: take the module's Context, then call the matching
   * provider's static method, which throws if the module returns null.
   */
  private LearningFragmentPresenter createPresenter() {
    return LearningPresenterProvider.providePresenter(module, ContextProvider.provideContext(module));
  }

  private LearningActionBar createActionBar() {
    return ActionBarProvider.provideActionBar(module, ContextProvider.provideContext(module));
  }

  private Container createContainer() {
    return ContainerProvider.provideContainer(module, ContextProvider.provideContext(module));
  }

  private LearnLevelButtons createLearnLevelButtons() {
    return LearnLevelButtonsProvider.provideLearnLevelButtons(module, ContextProvider.provideContext(module));
  }

  private WordImageSub createWordImageSub() {
    return WordImageSubProvider.provideWordImageSub(module, ContextProvider.provideContext(module));
  }

  private WordSub createWordSub() {
    return WordSubProvider.provideWordSub(module, ContextProvider.provideContext(module));
  }

  private LearningTalkSub createTalkSub() {
    return TalkSubProvider.provideTalkSub(module, ContextProvider.provideContext(module));
  }

  private PatternSub createPatternSub() {
    return PatternSubProvider.providePatternSub(module, ContextProvider.provideContext(module));
  }

  private ItemController createItemController() {
    return ItemControllerProvider.provideItemController(module, ContextProvider.provideContext(module));
  }

  @Override
  public void inject(LearningFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Fields are set in a fixed order, so if a module method returns null, the NullPointerException
   * stops injection part way and leaves the later fields unset.
   */
  private LearningFragment injectFragment(LearningFragment fragment) {
    LearningFragmentInjector.setPresenter(fragment, createPresenter());
    LearningFragmentInjector.setActionBar(fragment, createActionBar());
    LearningFragmentInjector.setContainer(fragment, createContainer());
    LearningFragmentInjector.setLearnLevelButtons(fragment, createLearnLevelButtons());
    LearningFragmentInjector.setWordImageSub(fragment, createWordImageSub());
    LearningFragmentInjector.setWordSub(fragment, createWordSub());
    LearningFragmentInjector.setTalkSub(fragment, createTalkSub());
    LearningFragmentInjector.setPatternSub(fragment, createPatternSub());
    LearningFragmentInjector.setItemController(fragment, createItemController());
    return fragment;
  }

  public static final class Builder {
    private LearningModule module;

    private Builder() {
    }

    public Builder setModule(LearningModule module) {
      // Null is rejected here with a NullPointerException rather than at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public LearningComponent build() {
      // build throws IllegalStateException if setModule was never called, so the component always
      // holds a non-null module.
      Preconditions.checkBuilderRequirement(module, LearningModule.class);
      return new DaggerLearningComponent(module);
    }
  }
}
