/*
 * Shows a word item in the content popup without the more button and scrolls to the top after each
 * update. It fills the detail area with the example and more-info sections unless the item has no
 * detail.
 */
package lib.lannovik.editedlist

import android.view.View
import lib.lannovik.BaseWordSub
import lib.lannovik.data.CategoryItem2

open class WordContentSub : BaseWordSub() {

    private lateinit var contentActivity : ContentPopupActivity

    fun setContentActivity(contentActivity : ContentPopupActivity) {
        super.initialize()
        this.contentActivity = contentActivity
    }


    override fun updateContent(categoryItem: CategoryItem2) {

        super.updateContent(categoryItem)
        disableNotUseUi()
        layoutMain.post{
            contentActivity.scroll.fullScroll(View.FOCUS_UP)
        }
    }


    override fun updateDetail() {

        // With no detail, the whole section is hidden and neither section is filled.
        if (isNotExistDetailCase) {
            layoutDetail.visibility = View.GONE
            return
        }

        layoutDetail.visibility = View.VISIBLE
        updateExample()
        updateMoreInfo()
    }

    private fun disableNotUseUi() {

        buttonMore.visibility = View.GONE
    }
}
