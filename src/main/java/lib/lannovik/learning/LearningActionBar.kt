/*
 * Action bar for the learning screen. It binds to a LearningFragment in initialize, shows the
 * word-list button instead of the wrong-list one, and forwards category and level moves to that
 * fragment. Repeat mode follows the fragment's support for it, and the repeat button is refreshed
 * whenever updateRepeatMode runs and whenever repeat settings are confirmed.
 */
package lib.lannovik.learning

import android.view.View
import androidx.fragment.app.Fragment
import lib.lannovik.BaseActionBar
import lib.lannovik.BaseItemController
import lib.lannovik._deprecate.LearnSettings
import lib.lannovik.repeat.RepeatManager
import lib.lannovik.learning.contentlist.ContentListDialog

open class LearningActionBar : BaseActionBar() {


    private lateinit var learningFragment : LearningFragment


    protected fun showContentList() {
        ContentListDialog().apply {
            setFragment(learningFragment)
            show()
        }
    }


    protected fun registerCallbacks() {
        RepeatManager.showSettingDialog(object : RepeatManager.SettingListener {

            override fun onSkipToNextSet() {
                learningFragment.mItemContoller.handleNextSet()
            }

            override fun onCountChanged() {
                // The current item is resubscribed only when advanceCategory reports true.
                if (RepeatManager.getInstance().advanceCategory()) {
                    learningFragment.subscribeItem(BaseItemController.Move.CURRENT)
                }
            }

            override fun onSettingConfirmed() {
                updateRepeatButton()
            }
        })
    }


    override fun initialize(fragment: Fragment) {
        super.initialize(fragment)
        // Any fragment other than LearningFragment fails this cast with ClassCastException.
        // showContentList, the repeat handling and the subscribe methods all rely on this field.
        learningFragment = fragment as LearningFragment
    }


    override fun initView() {
        super.initView()
        showWordListButton()
        showAreaActionBar(LearnSettings.isShowActionbar())
    }


    fun updateRepeatMode() {

        if (learningFragment.isSupportRepeatMode()) {
            showRepeatButton(true)

        } else {
            // Without support, repeat is also switched off so it does not stay active on this
            // screen.
            showRepeatButton(false)
            RepeatManager.getInstance().repeatOn = false
        }

        updateRepeatButton()
    }


    private fun showWordListButton() {
        buttonWordlist.visibility = View.VISIBLE
        buttonWronglist.visibility = View.GONE
    }


    override fun subscribeCategory2(move: BaseItemController.Move) {
        learningFragment.subscribeCategory(move)
    }


    override fun subscribeLearnLevel2(move: BaseItemController.Move) {
        learningFragment.subscribeLearnLevel(move)
    }
}
