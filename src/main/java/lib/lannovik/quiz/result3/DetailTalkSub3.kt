/*
 * Drives the talk-detail area of a quiz result: initialize takes the category item from the
 * ResultBlock3's data, hides the description row and applies theme colors. showCorrectAnswer then
 * shows the container only for TALK items and fills the description row when text exists. All view
 * fields must be assigned before initialize runs.
 */
package lib.lannovik.quiz.result3

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2

open class DetailTalkSub3 {
    protected lateinit var container_detail_talk: LinearLayout
    internal lateinit var layout_description: LinearLayout
    internal lateinit var header_description: TextView
    internal lateinit var text_descrption: TextView


    /* Member properties */
    private lateinit var resultBlock: ResultBlock3
    private lateinit var resultData: ResultData
    private lateinit var categoryItem: CategoryItem2

    /**
     * Must precede showCorrectAnswer, which reads categoryItem set here.
     */
    open fun initialize(resultBlock: ResultBlock3){
        this.resultBlock = resultBlock
        this.resultData = resultBlock.getData()
        this.categoryItem = resultData.categoryItem

        // updateDescription only ever makes the row visible, so hiding it here keeps a previous
        // item's description from lingering when the new item has none.
        resetUi()
        applyTheme()
    }


    open fun showCorrectAnswer(){
        val item = categoryItem.item
        // Talk type 볼때만 Talk Layout 보여줘야 함.
        if( item.itemType == Item2.ItemType.TALK ){
            container_detail_talk.visibility = View.VISIBLE

            // Description 설명 Text 표시
            updateDescription()
        }else{
            container_detail_talk.visibility = View.GONE
        }
    }//end of method
    /**
     * Talk 항목에 description이 있으면 보여준다.
     */

    private fun updateDescription(){
        val item = categoryItem.item
        val description: CharSequence? = item.description
        // isEmpty treats null and "" alike, so both leave the row hidden.
        if(!TextUtils.isEmpty(description)){
            layout_description.visibility = View.VISIBLE
            text_descrption.text = description
        }
    }

    /**
     * Description 영역 가림.
     */
    private fun resetUi(){
        layout_description.visibility = View.GONE
    }

    /**
     * ThemeStyle 적용
     */
    internal open fun applyTheme(){
        ThemeUtils.applyDetailHeaderStyle(header_description)
        text_descrption.setTextColor(ThemeUtils.getTextNorColor())
    }


} //end of class
