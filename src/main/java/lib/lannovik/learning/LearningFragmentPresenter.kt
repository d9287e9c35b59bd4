/*
 * Keeps the view given to initialize, and on loadProgressInfo asks UserSettings to load the user's
 * choice info.
 */
package lib.lannovik.learning

import lib.lannovik.data.setting.UserSettings

open class LearningFragmentPresenter {
    private var mView: View? = null


    open fun initialize(view: View) {
        this.mView = view
    }

    internal open fun loadProgressInfo() {
        UserSettings.loadUserChoiceInfo()
    }

    interface View {
        fun initView()
    }
}
