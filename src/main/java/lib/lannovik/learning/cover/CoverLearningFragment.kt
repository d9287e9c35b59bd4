/*
 * The cover-mode learning fragment: setComponent runs CoverLearningComponent's inject, which fills
 * the presenter and the cover container, and then makes that container the shared mContainer.
 * setModeState switches the container into its cover UI. Both lateinit fields stay unset until
 * inject runs.
 */
package lib.lannovik.learning.cover

import android.os.Bundle
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.learning.LearningFragment

/**
 * The learning screen in cover mode: the study screen whose card is covered below its main part by
 * a bottom sheet (CoverContainer). Sliding the sheet away shows the rest of the card; the next item
 * comes covered again. Filled by CoverLearningComponent in onCreate.
 */
open class CoverLearningFragment : LearningFragment(), CoverLearningFragmentPresenter.View {

    override var mMode: Mode = Mode.COVER

    /**
     * Filled by inject in setComponent; reading it before then throws.
     */
    lateinit var mCoverPresenter: CoverLearningFragmentPresenter

    lateinit var mCoverContainer: CoverContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cover guide shows for the first launches only (CoverContainer.showGuideOfSlide).
        LearnSettings.incrementWordFragmentLaunchCount()
    }

    /**
     * The cover container is the screen's container, so the item controller and the cards talk to
     * it.
     */
    override fun setComponent() {
        CoverLearningComponent.builder()
            .setModule(CoverModule(this))
            .build()
            .inject(this)
        // Must follow inject, because mCoverContainer is only set by it.
        mContainer = mCoverContainer
    }

    /**
     * Every item shows covered, with the cover navigator.
     */
    override fun setModeState() {
        mCoverContainer.inCoverUi()
    }
}
