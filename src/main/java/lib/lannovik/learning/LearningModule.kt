package lib.lannovik.learning

import android.content.Context
import lib.page.core.ver2.BaseApplication2

/**
 * Each provider binds what it returns to the fragment given here, so one module serves one
 * fragment.
 */
open class LearningModule(fragment: LearningFragment) {
    private var mLearningFragment: LearningFragment = fragment

    /**
     * Returns the application context rather than the fragment's, so the result is not tied to the
     * fragment's lifecycle.
     */
    protected fun provideContext(): Context {
        return BaseApplication2.getAppContext()
    }

    fun provideLearningFragmentPresenter(context: Context): LearningFragmentPresenter {
        // initialize runs before the instance is returned, so callers always receive it already
        // bound to mLearningFragment.
        val presenter = LearningFragmentPresenter_.getInstance_(context)
        presenter.initialize(mLearningFragment)
        return presenter
    }

    fun provideContainer(context: Context): Container {
        val mainComponent = Container_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideActionBar(context: Context): ActionBar {
        val mainComponent = ActionBar_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    internal fun provideLearnLevelButtons(context: Context): LearnLevelButtons {
        val mainComponent = LearnLevelButtons_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    internal fun provideWordImageSub(context: Context): WordImageSub {
        val mainComponent = WordImageSub_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideWordSub(context: Context): WordSub {
        val mainComponent = WordSub_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideTalkSub(context: Context): TalkSub {
        val mainComponent = TalkSub_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun providePatternSub(context: Context): PatternSub {
        val mainComponent = PatternSub_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }

    fun provideItemController(context: Context): ItemController {
        val mainComponent = ItemController_.getInstance_(context)
        mainComponent.initialize(mLearningFragment)
        return mainComponent
    }
}
