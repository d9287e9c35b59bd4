/*
 * Injects a QuizFragment with its presenter, quiz block, result block and item controller, all
 * obtained from one QuizModule. The Builder needs setModule before build. On each inject call,
 * every dependency asks the module for a Context again and passes it to the matching provider's
 * static method. Any reuse of objects across calls is therefore left to the module.
 */
package lib.lannovik.quiz;

import dagger.internal.Preconditions;
import lib.lannovik.quiz.block.QuizBlock;
import lib.lannovik.quiz.result3.ResultBlock3;

public final class QuizFragmentComponent implements QuizComponent {
  private final QuizModule module;

  private QuizFragmentComponent(QuizModule module) {
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  private QuizFragmentPresenter createPresenter() {
    return PresenterProvider.providePresenterFrom(module, ContextProvider.provideContextFrom(module));
  }

  private QuizBlock createQuizBlock() {
    return QuizBlockProvider.provideQuizBlockFrom(module, ContextProvider.provideContextFrom(module));
  }

  private ResultBlock3 createResultBlock() {
    return ResultBlockProvider.provideResultBlockFrom(module, ContextProvider.provideContextFrom(module));
  }

  private ItemController createItemController() {
    return ItemControllerProvider.provideItemControllerFrom(module, ContextProvider.provideContextFrom(module));
  }

  @Override
  public void inject(QuizFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Fills the four fields in a fixed order. If any module method returns null, injection stops
   * there with a NullPointerException, and the later fields stay unset.
   */
  private QuizFragment injectFragment(QuizFragment fragment) {
    QuizFragmentInjector.injectPresenter(fragment, createPresenter());
    QuizFragmentInjector.injectQuizBlock(fragment, createQuizBlock());
    QuizFragmentInjector.injectResultBlock(fragment, createResultBlock());
    QuizFragmentInjector.injectItemController(fragment, createItemController());
    return fragment;
  }

  public static final class Builder {
    private QuizModule module;

    private Builder() {}

    public Builder setModule(QuizModule module) {
      // Rejects a null module at once, so the failure shows here rather than in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public QuizComponent build() {
      // Throws IllegalStateException if setModule was never called.
      Preconditions.checkBuilderRequirement(module, QuizModule.class);
      return new QuizFragmentComponent(module);
    }
  }
}
