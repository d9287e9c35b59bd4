package lib.lannovik.quiz

import lib.lannovik.data.setting.UserSettings

/**
 * Presenter 기본 클래스
 *
 */
open class QuizFragmentPresenter {
    private var mView: View2? = null

    interface View2

    fun initialize(view: View2) {
        mView = view
    }

    /**
     * Runs from QuizFragment.onResume.
     */
    fun loadProgressInfo() {
        UserSettings.loadUserChoiceInfo()
    }

    /**
     * Loads the progress info; QuizPresenterImpl runs it on a background thread.
     */
    open fun loadInBackground() {
        loadProgressInfo()
    }

    /**
     * Runs from QuizFragment.onPause.
     */
    fun saveProgressInfo() {
        QuizLogger.kotlinQuizSettings.save()
    }
}
