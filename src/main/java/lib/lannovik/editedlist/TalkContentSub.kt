/*
 * Shows a talk item in the content popup and scrolls the popup back to the top after each update.
 */
package lib.lannovik.editedlist

import android.view.View
import lib.lannovik.BaseTalkSub
import lib.lannovik.data.CategoryItem2

open class TalkContentSub : BaseTalkSub() {


    private lateinit var contentActivity: ContentPopupActivity


    /**
     * Must be called before updateContent, or reading the lateinit contentActivity throws.
     */
    fun setContentActivity(contentActivity : ContentPopupActivity) {
        super.initialize()
        this.contentActivity = contentActivity

    }


    override fun updateContent(categoryItem: CategoryItem2) {
        super.updateContent(categoryItem)
        layoutMain.post{
            contentActivity.scroll.fullScroll(View.FOCUS_UP)
        }
    }

}
