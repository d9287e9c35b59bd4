/*
 * Builds the learning screen's presenter, container, action bar and card views from a given
 * Context and binds each one to the single fragment passed to the constructor. Every provider
 * creates its component through a static create(context) call and then hands it the stored
 * fragment before returning it. provideTalkSub binds the fragment with setFragment, while every
 * other provider uses initialize. provideContext gives subclasses the application context from
 * BaseApplication2 instead of one tied to the fragment.
 */
package lib.lannovik.learning

import android.content.Context
import lib.page.core.ver2.BaseApplication2

open class LearningModule(fragment: LearningFragment) {
    /**
     * Captured once at construction, so every component this module builds is bound to the same
     * fragment.
     */
    private var mLearningFragment: LearningFragment = fragment

    /**
     * Returns the application-wide context, which lives longer than the fragment's view.
     */
    protected fun provideContext(): Context {
        return BaseApplication2.getAppContext()
    }

    fun provideLearningFragmentPresenter(context: Context): LearningFragmentPresenter {
        val presenter = LearningPresenterImpl.create(context)
        presenter.initialize(mLearningFragment)
        return presenter
    }

    fun provideContainer(context: Context): Container {
        val mainComponent = LearningContentView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideActionBar(context: Context): LearningActionBar {
        val mainComponent = ActionBarView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideLearnLevelButtons(context: Context): LearnLevelButtons {
        val mainComponent = LearnLevelButtonsView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideWordImageSub(context: Context): WordImageSub {
        val mainComponent = WordImageCardView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideWordSub(context: Context): WordSub {
        val mainComponent = WordCardView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideTalkSub(context: Context): LearningTalkSub {
        val mainComponent = TalkCardView.create(context)
        // Unlike the other providers, the talk card takes the fragment through setFragment instead
        // of initialize.
        mainComponent.setFragment(mLearningFragment)
        return mainComponent
    }

    fun providePatternSub(context: Context): PatternSub {
        val mainComponent = PatternCardView.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideItemController(context: Context): ItemController {
        val mainComponent = ItemControllerImpl.create(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }
}
