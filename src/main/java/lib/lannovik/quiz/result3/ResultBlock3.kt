/*
 * Coordinates one quiz result by holding its data, the right and wrong sub-views, the sheet
 * container and the learn-level buttons. Every lateinit view must be assigned before initialize
 * runs, because initialize links each view back to this block. showResult then refreshes the
 * buttons for the fragment's current item, stores the data along with whether it is correct, and
 * collapses the sheet.
 */
package lib.lannovik.quiz.result3

import androidx.fragment.app.Fragment
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment

open class ResultBlock3 {

    internal lateinit var mBaseFragment: QuizFragment;

    internal lateinit var mResultData: ResultData
    internal lateinit var mCategoryItem: CategoryItem2

    internal lateinit var mRightSub: BaseRightResultView
    internal lateinit var mWrongSub: BaseWrongResultView
    internal lateinit var mContainer: Container
    internal lateinit var mLearnLevelButtons: LearnLevelButtons


    open fun initialize(fragment: Fragment) {
        // A fragment of any other type throws ClassCastException here.
        mBaseFragment = fragment as QuizFragment;
        mRightSub.setResultBlock(this)
        mWrongSub.setResultBlock(this)
        mContainer.setResultBlock(this)
        mLearnLevelButtons.initialize(this)
    }

    protected open fun initView() {
        applyTheme()
    }

    internal open fun showResult(data: ResultData) {
        init()
        setData(data)
        mContainer.collapseSheet()
    }

    private fun init() {
        mLearnLevelButtons.initialize(this)
        mLearnLevelButtons.setCategoryItem(mBaseFragment.currentItem)
    }

    private fun setData(data: ResultData) {
        mResultData = data
        // isCorrect reads mResultData, so the field has to be assigned before this call.
        mResultData.setCorrect(isCorrect())
        mCategoryItem = mResultData.categoryItem
    }

    internal open fun getData(): ResultData {
        return mResultData
    }

    internal open fun showSimpleUi() {
        if (isCorrect()) {
            mRightSub.showResult(true)
        } else {
            mWrongSub.showSimpleUi()
        }
    }

    internal open fun isCorrect(): Boolean {
        val cs = mResultData.getUserAnswer()
        val ans = mResultData.getCorrectAnswer()

        // An answer counts as correct only when both answers are non-null and compareTo returns 0.
        // A missing answer on either side counts as wrong.
        return (cs != null && ans != null && cs.compareTo(ans) == 0)
    }

    private fun applyTheme() {
    }
}
