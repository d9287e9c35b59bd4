/*
 * Shows a pattern item in the content popup, hiding the more button and scrolling back to the top
 * after each update; setContentActivity must run first.
 */
package lib.lannovik.editedlist

import android.view.View
import lib.lannovik.BasePatternSub
import lib.lannovik.data.CategoryItem2

open class PatternContentSub : BasePatternSub() {

    private lateinit var contentActivity : ContentPopupActivity


    fun setContentActivity(contentActivity : ContentPopupActivity) {
        super.initialize()
        this.contentActivity = contentActivity
    }


    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)
        disableNotUseUi()

        // Posted so the scroll waits until the new content has been laid out.
        layoutMain.post{
            contentActivity.scroll.fullScroll(View.FOCUS_UP)
        }
    }


    private fun disableNotUseUi() {

        buttonMore.visibility = View.GONE
    }
}
