/*
 * Shows a word-with-image item in the content popup and hides the beginner image and guide views.
 * It scrolls to the top after each update and loads the item's main image into the detail area.
 */
package lib.lannovik.editedlist

import android.view.View
import lib.lannovik.BaseWordImageSub
import lib.lannovik.data.CategoryItem2
import lib.lannovik.util.Logger

open class WordImageContentSub : BaseWordImageSub() {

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

        // An IllegalStateException or IllegalArgumentException thrown here is only logged, so the
        // detail area stays visible and the update goes on; other exceptions still propagate.
        try {
            layoutDetail.visibility = View.VISIBLE
            val imgUrl = mCategoryItem.item.mMainImage
            MainImageViewSet(imgUrl)

        } catch(e : IllegalStateException) {
            Logger.error(e.localizedMessage)

        } catch(e : IllegalArgumentException) {
            Logger.error(e.localizedMessage)
        }

    }



    private fun disableNotUseUi() {
        layoutBeginnerImageOpen.visibility = View.GONE
        layoutBeginnerImageClose.visibility = View.GONE
        layoutBeginnerGuide.visibility = View.GONE
    }
}
