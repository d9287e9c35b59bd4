/*
 * Cover presenter that keeps the Context given to create(); the private constructor makes create()
 * the only way to build one.
 */
package lib.lannovik.learning.cover;

import android.content.Context;

public final class CoverPresenterImpl extends CoverLearningFragmentPresenter {
    private Context mContext;

    private CoverPresenterImpl(Context context) {
        mContext = context;
        init();
    }

    public static CoverPresenterImpl create(Context context) {
        return new CoverPresenterImpl(context);
    }
    private void init() {
    }

}
