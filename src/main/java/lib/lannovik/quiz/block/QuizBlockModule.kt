/*
 * Builds the quiz screen's container, action bar, and word, talk and pattern sub-views. Each one
 * comes from its own factory, using the context passed in. Each is then bound to the same quiz
 * fragment and quiz block, which are held from construction.
 */
package lib.lannovik.quiz.block

import android.content.Context
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.quiz.QuizFragment

class QuizBlockModule(fragment: QuizFragment, quizBlock: QuizBlock) {

    private val mQuizFragment: QuizFragment = fragment
    private val mQuizBlock: QuizBlock = quizBlock

    /**
     * Returns the application-wide context from BaseApplication2, not one tied to the fragment's
     * lifecycle.
     */
    fun provideContext(): Context {
        return BaseApplication2.getAppContext()
    }

    /**
     * The container gets the fragment through setBaseFragment, while the other four components get
     * it through initialize.
     */
    fun provideContainer(context: Context): QuizContainer = QuizFragmentView.create(context).apply {
        setBaseFragment(mQuizFragment)
        setQuizSub(mQuizBlock)
    }

    fun provideActionBar(context: Context): QuizActionBar = QuizActionBar2.create(context).apply {
        initialize(mQuizFragment)
        setQuizSub(mQuizBlock)
    }
    fun provideWordSub(context: Context): WordSub = WordSubBuilder.create(context).apply {
        initialize(mQuizFragment)
        setQuizSub(mQuizBlock)
    }
    fun provideTalkSub(context: Context): TalkSub = TalkSubBuilder.create(context).apply {
        initialize(mQuizFragment)
        setQuizSub(mQuizBlock)
    }
    fun providePatternSub(context: Context): PatternSub = PatternSub2.create(context).apply {
        initialize(mQuizFragment)
        setQuizSub(mQuizBlock)
    }
}
