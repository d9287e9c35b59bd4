/*
 * Dagger module that builds the quiz fragment's presenter, quiz block, result block and item
 * controller from the application context. Before returning, each provider initializes the new
 * object with the same fragment.
 */
package lib.lannovik.quiz

import android.content.Context
import dagger.Module
import dagger.Provides
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.quiz.block.QuizBlock
import lib.lannovik.quiz.block.QuizBlockFactory
import lib.lannovik.quiz.result3.QuizResult3Screen
import lib.lannovik.quiz.result3.ResultBlock3

@Module
class QuizModule(private var mQuizFragment: QuizFragment) {

    @Provides
    fun provideContext(): Context {
        // The application context is used, so the provided objects hold no reference to the
        // fragment's activity.
        return BaseApplication2.getAppContext()
    }

    @Provides
    fun provideQuizFragmentPresenter(context: Context): QuizFragmentPresenter {
        val quizPresenter = QuizPresenterImpl.create(context)
        // The fragment is passed as the presenter's View2.
        quizPresenter.initialize(mQuizFragment)
        return quizPresenter
    }

    @Provides
    fun provideQuizBlock(context: Context): QuizBlock {
        val quizBlock = QuizBlockFactory.create(context)
        quizBlock.initialize(mQuizFragment)
        return quizBlock
    }

    @Provides
    fun provideQuizResultBlock3(context: Context): ResultBlock3 {
        val block = QuizResult3Screen.build(context)
        block.initialize(mQuizFragment)
        return block
    }

    @Provides
    fun provideItemController(context: Context): ItemController {
        val itemController = ItemControllerImpl.create(context)
        itemController.initialize(mQuizFragment)
        return itemController
    }

}
