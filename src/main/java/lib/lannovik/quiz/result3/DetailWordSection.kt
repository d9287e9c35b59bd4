/*
 * Fills the word-detail part of a quiz result screen from a ResultBlock3's ResultData: a
 * definition, examples, extra info, and three other items with their meanings. The view fields
 * must be assigned first. bindResultBlock then caches the block, data and category item, hides the
 * optional sections and applies theme colours. updateContent either hides the whole container or
 * shows it and fills each section. The definition, example and others sections each become visible
 * only when they have content, and the user's input decides which other items get a my-answer
 * mark.
 */
package lib.lannovik.quiz.result3

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.AppManager
import lib.lannovik.DetailExampleAdapter
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.moreinfo.MoreInfoPopulator
import lib.lannovik.util.ViewHelper

open class DetailWordSection {

    protected lateinit var containerDetailWord: LinearLayout

    internal lateinit var layoutExample: LinearLayout

    internal lateinit var listExample: RecyclerView

    internal lateinit var detailExampleAdapter: DetailExampleAdapter

    internal lateinit var layoutMoreInfo: LinearLayout

    internal lateinit var layoutDefinition: LinearLayout

    internal lateinit var headerDefinition: TextView

    internal lateinit var headerExample: TextView

    internal lateinit var textDefinition: TextView

    internal lateinit var layoutOthers: LinearLayout

    internal lateinit var headerOthers: TextView

    internal lateinit var textWordOther1: TextView

    internal lateinit var textGrammarOther1: TextView

    internal lateinit var markMyAnswer1: LinearLayout

    internal lateinit var textMeanOther1: TextView

    internal lateinit var textWordOther2: TextView

    internal lateinit var textGrammarOther2: TextView

    internal lateinit var markMyAnswer2: LinearLayout

    internal lateinit var textMeanOther2: TextView

    internal lateinit var textWordOther3: TextView

    internal lateinit var textGrammarOther3: TextView

    internal lateinit var markMyAnswer3: LinearLayout

    internal lateinit var textMeanOther3: TextView

    /**
     * These three are set only by bindResultBlock; calling updateContent earlier fails on
     * uninitialized lateinit access.
     */
    private lateinit var mResultBlock: ResultBlock3
    private lateinit var mData: ResultData
    private lateinit var mCategoryItem: CategoryItem2

    /**
     * Binding fills no content; it puts sections back to hidden and clears extra-info views, so a
     * reused section shows nothing from the previous item until updateContent runs.
     */
    open fun bindResultBlock(resultBlock: ResultBlock3) {
        mResultBlock = resultBlock
        mData = mResultBlock.getData()
        mCategoryItem = mData.categoryItem
        resetUi()
        applyTheme()
    }

    /**
     * Only word items in a non-image category are shown; otherwise the container is GONE and the
     * sections stay as resetUi left them.
     */
    internal open fun updateContent() {
        val item = mCategoryItem.item
        if (item.getItemType() != Item2.ItemType.WORD || mCategoryItem.category.getIsImage()) {
            containerDetailWord.visibility = View.GONE
            return
        }
        containerDetailWord.visibility = View.VISIBLE
        updateDefinition()
        updateExample()
        showMoreInfo()
        updateOthersList()
    }

    private fun updateDefinition() {
        val item = mCategoryItem.item
        val cleaned = ViewHelper.formatMeaning(item.getMeaning())
        // An empty cleaned meaning leaves layoutDefinition GONE from resetUi, so any earlier text
        // stays hidden.
        if (!TextUtils.isEmpty(cleaned)) {
            layoutDefinition.visibility = View.VISIBLE
            textDefinition.text = cleaned
        }
    }

    private fun updateExample() {
        val item = mCategoryItem.item
        // With no example text the example layout stays hidden and no adapter is created.
        if (TextUtils.isEmpty(item.getExample())) return
        layoutExample.visibility = View.VISIBLE
        initExampleList()
        detailExampleAdapter.refreshData(item)
    }

    private fun initExampleList() {
        // A fresh adapter is built on every call and replaces the one on the list.
        detailExampleAdapter = DetailExampleAdapter()
        listExample.adapter = detailExampleAdapter
    }

    private fun showMoreInfo() {
        // The non-null assertion throws if AppManager has no current activity when this runs.
        val activity: Activity = AppManager.getCurrentActivity()!!
        MoreInfoPopulator.populate(activity, mCategoryItem, layoutMoreInfo)
    }

    private fun removeMoreInfo() {
        MoreInfoPopulator.clearViews(layoutMoreInfo)
    }

    private fun updateOthersList() {
        val others = mData.getOthers()
        // Exactly three others are required; any other count leaves layoutOthers hidden and the
        // three rows untouched.
        if (others.size == 3) {
            layoutOthers.visibility = View.VISIBLE
            val item10 = others[0].item
            textWordOther1.text = item10.getWord()
            textGrammarOther1.text = item10.getGrammar()
            // Show at most the first two meaning lines
            val mean10 = StringBuffer()
            val total10 = item10.getMeaning()
            // For meaning "cat\nfeline\nkitty\n" the split gives cat, feline, kitty and a trailing
            // empty string, which is dropped; max10 is 2, so the text becomes "cat, feline". An
            // empty meaning splits to one empty string, which is also dropped, giving no lines and
            // empty text.
            val means10 = total10.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val max10 = Math.min(means10.size, 2)
            for (i in 0 until max10) {
                // The comma goes only before the second line, so a one-line meaning has no
                // separator.
                if (i == 1) mean10.append(", ")
                mean10.append(means10[i])
            }
            textMeanOther1.text = mean10.toString()
            // firstOrNull with an empty fallback covers a meaning with no lines, so only the word
            // can then match.
            if (checkMyAnswerMark(item10.getWord(), means10.firstOrNull() ?: "")) {
                markMyAnswer1.visibility = View.VISIBLE
            } else {
                markMyAnswer1.visibility = View.GONE
            }
            // Same steps as the first row, for the second other item.
            val item20 = others[1].item
            textWordOther2.text = item20.getWord()
            textGrammarOther2.text = item20.getGrammar()
            val mean20 = StringBuffer()
            val total20 = item20.getMeaning()
            val means20 = total20.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val max20 = Math.min(means20.size, 2)
            for (i in 0 until max20) {
                if (i == 1) mean20.append(", ")
                mean20.append(means20[i])
            }
            textMeanOther2.text = mean20.toString()
            if (checkMyAnswerMark(item20.getWord(), means20.firstOrNull() ?: "")) {
                markMyAnswer2.visibility = View.VISIBLE
            } else {
                markMyAnswer2.visibility = View.GONE
            }
            // Same steps again, for the third other item.
            val item30 = others[2].item
            textWordOther3.text = item30.getWord()
            textGrammarOther3.text = item30.getGrammar()
            val mean30 = StringBuffer()
            val total30 = item30.getMeaning()
            val means30 = total30.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val max30 = Math.min(means30.size, 2)
            for (i in 0 until max30) {
                if (i == 1) mean30.append(", ")
                mean30.append(means30[i])
            }
            textMeanOther3.text = mean30.toString()
            if (checkMyAnswerMark(item30.getWord(), means30.firstOrNull() ?: "")) {
                markMyAnswer3.visibility = View.VISIBLE
            } else {
                markMyAnswer3.visibility = View.GONE
            }
        }
    }

    private fun checkMyAnswerMark(word: String, meanFirstLine: String): Boolean {
        val answer = mData.getInput()
        // Empty input never marks a row, since an empty string would be contained in every word.
        if (TextUtils.isEmpty(answer)) return false
        // This is a plain substring test that is case sensitive; for example, input "at" marks the
        // word "cat", and input "fel" marks a row whose first meaning line is "feline".
        return word.contains(answer) || meanFirstLine.contains(answer)
    }

    private fun resetUi() {
        layoutDefinition.visibility = View.GONE
        layoutExample.visibility = View.GONE
        layoutOthers.visibility = View.GONE
        removeMoreInfo()
    }

    /**
     * Only the definition text and the three other words get the normal text colour; grammar and
     * meaning texts keep whatever colour they already had.
     */
    private fun applyTheme() {
        ThemeUtils.applyDetailHeaderStyle(headerDefinition)
        ThemeUtils.applyDetailHeaderStyle(headerExample)
        textDefinition.setTextColor(ThemeUtils.getTextNorColor())
        ThemeUtils.applyDetailHeaderStyle(headerOthers)
        textWordOther1.setTextColor(ThemeUtils.getTextNorColor())
        textWordOther2.setTextColor(ThemeUtils.getTextNorColor())
        textWordOther3.setTextColor(ThemeUtils.getTextNorColor())
    }
}
