/*
 * Supplies the cover-mode presenter and container. Each one is obtained from a create factory
 * using the given context and is then initialized with the cover fragment passed to the
 * constructor before being returned.
 */
package lib.lannovik.learning.cover

import android.content.Context
import lib.lannovik.learning.LearningModule

class CoverModule(fragment: CoverLearningFragment) : LearningModule(fragment) {
    private var mCoverFragment: CoverLearningFragment = fragment

    fun provideCoverLearningFragmentPresenter(context: Context): CoverLearningFragmentPresenter {
        val presenter = CoverPresenterImpl.create(context)
        presenter.initialize(mCoverFragment)
        return presenter
    }

    fun provideCoverContainer(context: Context): CoverContainer {
        val container = CoverLearningView.create(context)
        container.initialize(mCoverFragment)
        return container
    }
}
