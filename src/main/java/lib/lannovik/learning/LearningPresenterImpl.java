/*
 * Concrete LearningFragmentPresenter built through the static create method, which keeps the given
 * Context and then runs the init hook.
 */
package lib.lannovik.learning;

import android.content.Context;

public final class LearningPresenterImpl extends LearningFragmentPresenter {

  private Context context;

  private LearningPresenterImpl(Context context) {
    this.context = context;
    init();
  }

  public static LearningPresenterImpl create(Context context) {
    return new LearningPresenterImpl(context);
  }

  private void init() {
  }
}
