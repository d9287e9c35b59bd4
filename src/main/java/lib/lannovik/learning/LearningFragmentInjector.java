/*
 * Writes each dependency into its own field of LearningFragment; DaggerLearningComponent calls
 * these setters once per field during inject. The fields are assigned directly, so they must stay
 * visible from this package and keep these names.
 */
package lib.lannovik.learning;

public final class LearningFragmentInjector {
  /**
   * Each setter overwrites its field unconditionally, so a second inject replaces every earlier
   * dependency.
   */
  public static void setPresenter(LearningFragment instance, LearningFragmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void setActionBar(LearningFragment instance, LearningActionBar mActionBar) {
    instance.mActionBar = mActionBar;
  }

  public static void setContainer(LearningFragment instance, Container mContainer) {
    instance.mContainer = mContainer;
  }

  public static void setLearnLevelButtons(LearningFragment instance,
      LearnLevelButtons mLearnLevelButtons) {
    instance.mLearnLevelButtons = mLearnLevelButtons;
  }

  public static void setWordImageSub(LearningFragment instance, WordImageSub mWordImageSub) {
    instance.mWordImageSub = mWordImageSub;
  }

  public static void setWordSub(LearningFragment instance, WordSub mWordSub) {
    instance.mWordSub = mWordSub;
  }

  public static void setTalkSub(LearningFragment instance, LearningTalkSub mTalkSub) {
    instance.mTalkSub = mTalkSub;
  }

  public static void setPatternSub(LearningFragment instance, PatternSub mPatternSub) {
    instance.mPatternSub = mPatternSub;
  }

  /**
   * The field name mItemContoller is used as it stands, and any rename in LearningFragment must be
   * matched here.
   */
  public static void setItemController(LearningFragment instance, ItemController mItemContoller) {
    instance.mItemContoller = mItemContoller;
  }
}
