/*
 * Presenter that only stores the view passed to initialize, and nothing here reads it.
 */
package lib.lannovik.learning.cover

open class CoverLearningFragmentPresenter {
    private var mView: View? = null

    interface View

    /**
     * @param view Fragment からインスタンス取得したものを設定
     */
    fun initialize(view: View) {
        mView = view
    }
}
