/*
 * Dagger module that supplies the main screen's dependencies: the application context, a presenter
 * tied to the activity passed to the constructor, and four fragment objects. The presenter
 * provider takes a Context, so Dagger resolves it through provideContext.
 */
package lib.lannovik

import android.content.Context
import dagger.Module
import dagger.Provides
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.learning.LearningFragment
import lib.lannovik.learning.LearningFragment_
import lib.lannovik.learning.cover.CoverLearningFragment
import lib.lannovik.learning.cover.CoverLearningFragment_
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizFragment_
import lib.lannovik.search.SearchDrawerFragment
import lib.lannovik.search.SearchDrawerFragment_

@Module
class MainModule(private val mMainActivity: MainActivity2) {

    @Provides
    fun provideContext(): Context {
        // Returns the application context rather than mMainActivity, so whatever is injected with
        // Context receives that object.
        return BaseApplication2.getAppContext()
    }

    @Provides
    fun provideMainActivityPresenter(context: Context): MainActivityPresenter {
        // Each injection creates the instance (AsyncPresenter is MainActivityPresenter's generated
        // form) and runs initialize with the activity this module was built with.
        return AsyncPresenter.create(context).apply { initialize(mMainActivity) }
    }

    /**
     * None of these providers is scoped, so each injection point gets a newly built fragment.
     */
    @Provides
    fun provideLearningFragment(): LearningFragment {
        // The declared type is LearningFragment but the object built is LearningFragment_, so
        // consumers only see the base type.
        return LearningFragment_()
    }

    @Provides
    fun provideCoverLearningFragment(): CoverLearningFragment {
        return CoverLearningFragment_()
    }

    @Provides
    fun provideQuizFragment(): QuizFragment {
        return QuizFragment_()
    }


    @Provides
    fun provideSearchFragment(): SearchDrawerFragment {
        return SearchDrawerFragment_()
    }

}
