/*
 * Each static setter assigns one QuizFragment field directly, replacing any earlier value,
 * including with null. QuizFragmentComponent calls all four in turn during inject. The target
 * fields must be visible to this package.
 */
package lib.lannovik.quiz;

import lib.lannovik.quiz.block.QuizBlock;
import lib.lannovik.quiz.result3.ResultBlock3;

public final class QuizFragmentInjector {
  public static void injectPresenter(
      QuizFragment instance, QuizFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectQuizBlock(QuizFragment instance, QuizBlock mQuizBlock) {
    instance.mQuizBlock = mQuizBlock;
  }

  public static void injectResultBlock(QuizFragment instance, ResultBlock3 mResultBlock3) {
    instance.mResultBlock3 = mResultBlock3;
  }

  public static void injectItemController(
      QuizFragment instance, ItemController mItemContoller) {
    instance.mItemContoller = mItemContoller;
  }
}
