/*
 * Injects a QuizBlock with its action bar, container and three sub views, all built from one
 * QuizBlockModule. Each create method gets a Context from the module through QuizContextProvider
 * and passes it to the matching provider's static method. That method throws a
 * NullPointerException if the module returns null. The Builder must be given a module before
 * build.
 */
package lib.lannovik.quiz.block;

import dagger.internal.Preconditions;

public final class QuizBlockComponentImpl implements QuizBlockComponent {
  private final QuizBlockModule module;

  private QuizBlockComponentImpl(QuizBlockModule module) {
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  private QuizActionBar createActionBar() {
    return ActionBarProvider.provideActionBarFrom(
        module, QuizContextProvider.provideContextFrom(module));
  }

  private QuizContainer createContainer() {
    return BaseQuizFragmentProvider.provideContainerFrom(
        module, QuizContextProvider.provideContextFrom(module));
  }

  /**
   * The pairings are: WordSub from OrderingTalkViewProvider, TalkSub from SpellingViewProvider,
   * and PatternSub from ChoiceViewProvider.
   */
  private WordSub createWordSub() {
    return OrderingTalkViewProvider.provideWordSubFrom(
        module, QuizContextProvider.provideContextFrom(module));
  }

  private TalkSub createTalkSub() {
    return SpellingViewProvider.provideTalkSubFrom(
        module, QuizContextProvider.provideContextFrom(module));
  }

  private PatternSub createPatternSub() {
    return ChoiceViewProvider.providePatternSubFrom(
        module, QuizContextProvider.provideContextFrom(module));
  }

  @Override
  public void inject(QuizBlock quizBlock) {
    injectMembers(quizBlock);
  }

  /**
   * Every inject call asks the module again for all five objects and overwrites the block's
   * fields. Each QuizBlockInjector.inject overload is chosen by the declared type that the create
   * method returns. A null result stops injection at that point, and the later fields stay unset.
   */
  private QuizBlock injectMembers(QuizBlock quizBlock) {
    QuizBlockInjector.inject(quizBlock, createActionBar());
    QuizBlockInjector.inject(quizBlock, createContainer());
    QuizBlockInjector.inject(quizBlock, createWordSub());
    QuizBlockInjector.inject(quizBlock, createTalkSub());
    QuizBlockInjector.inject(quizBlock, createPatternSub());
    return quizBlock;
  }

  public static final class Builder {
    private QuizBlockModule module;

    private Builder() {}

    public Builder setModule(QuizBlockModule module) {
      // Rejects a null module at once, so the failure shows here rather than in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public QuizBlockComponent build() {
      // Throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(module, QuizBlockModule.class);
      return new QuizBlockComponentImpl(module);
    }
  }
}
