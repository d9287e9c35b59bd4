/*
 * Fills the word-image part of a quiz result detail view: when the answered item is a word in an
 * image category, it shows the item's main image and lists the three other choices with their
 * grammar and meanings. initialize must run first, after every view field has been assigned,
 * because it caches the ResultBlock3 data and the category item that later calls read, hides the
 * others list and applies theme colors. showCorrectAnswer then either hides the whole container or
 * loads the image and fills the three rows. Each row is marked when the user's input appears in
 * that choice's word or first meaning.
 */
package lib.lannovik.quiz.result3

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import lib.lannovik.AppManager
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.util.ViewHelper

/**
 * 이미지와 Others(나머지 3단어) 로직을 담당하는 클래스
 */
open class DetailWordImageSub3 {

    /**
     * These views are lateinit and are never assigned here, so the owner must set all of them
     * before initialize; resetUi and applyTheme touch several at once and would throw otherwise.
     */
    protected lateinit var container_detail_word_image: LinearLayout
    protected lateinit var image_beginner_image: ImageView

    internal lateinit var layout_others: LinearLayout
    internal lateinit var header_others: TextView

    // Other 1
    internal lateinit var text_word_other1: TextView
    internal lateinit var text_grammar_other1: TextView
    internal lateinit var mark_my_answer1: LinearLayout
    internal lateinit var text_mean_other1: TextView

    // Other 2
    internal lateinit var text_word_other2: TextView
    internal lateinit var text_grammar_other2: TextView
    internal lateinit var mark_my_answer2: LinearLayout
    internal lateinit var text_mean_other2: TextView

    // Other 3
    internal lateinit var text_word_other3: TextView
    internal lateinit var text_grammar_other3: TextView
    internal lateinit var mark_my_answer3: LinearLayout
    internal lateinit var text_mean_other3: TextView

    private lateinit var resultBlock: ResultBlock3
    private lateinit var data: ResultData
    private lateinit var categoryItem: CategoryItem2

    /**
     * Caches the block's data and category item, which showCorrectAnswer and checkMyAnswerMark
     * read later.
     */
    open fun initialize(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
        data = this.resultBlock.getData()
        categoryItem = data.categoryItem
        resetUi()
        applyTheme()
    }

    /**
     * Both conditions must hold; for a word in a non-image category, or any other item type, the
     * container is hidden and the others list is not filled.
     */
    internal open fun showCorrectAnswer() {
        if (categoryItem.getItem().getItemType() == Item2.ItemType.WORD &&
            categoryItem.getCategory().getIsImage()
        ) {
            container_detail_word_image.visibility = View.VISIBLE
            loadImage()
            updateOthersList()
        } else {
            container_detail_word_image.visibility = View.GONE
        }
    }

    protected open fun loadImage() {
        // If there is no current activity, nothing is loaded and the image view keeps whatever it
        // showed before.
        val activity = AppManager.getCurrentActivity()
        if (activity != null) {
            Glide.with(activity)
                .load(categoryItem.getItem().mMainImage)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false below still lets Glide put the drawable into the view;
                        // the listener only adjusts its height cap first.
                        if (resource != null) {
                            // Width over height, for example a 300x400 image gives 0.75, which is
                            // under 0.9, so portrait images get the taller 225dp cap; a 400x400
                            // image gives 1.0 and gets 170dp.
                            val ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()

                            if (ratio < 0.9) {
                                image_beginner_image.maxHeight = ViewHelper.dipToPx(225)
                            } else {
                                image_beginner_image.maxHeight = ViewHelper.dipToPx(170)
                            }
                        }
                        return false
                    }
                })
                .into(image_beginner_image)
        }
    }

    private fun updateOthersList() {
        val otherItems = data.getOthers()

        // Any count other than three leaves the list as resetUi set it, hidden right after
        // initialize.
        if (otherItems.size == 3) {
            layout_others.visibility = View.VISIBLE

            // 1. Other 1 데이터 등록
            run {
                val otherItem = otherItems[0]
                val otherTrans = otherItem.item
                val otherWord = otherTrans.word

                text_word_other1.text = otherWord
                text_grammar_other1.text = otherTrans.grammar

                val sb = StringBuffer()
                // Meaning lines are split on newlines, trailing empty lines are dropped, and at
                // most the first two are joined; "run\nsprint\ndash" shows as "run, sprint". An
                // empty meaning yields no lines, so the text is blank.
                val mwords = otherTrans.meaning.split("\n".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                for (i in mwords.indices) {
                    if (i == 2) break
                    if (i == 1) sb.append(", ")
                    sb.append(mwords[i])
                }
                text_mean_other1.text = sb.toString()

                // Only the first meaning line takes part in the match, even when two lines are
                // shown.
                val mymean = mwords.firstOrNull() ?: ""
                if (checkMyAnswerMark(otherWord, mymean)) {
                    mark_my_answer1.visibility = View.VISIBLE
                } else {
                    mark_my_answer1.visibility = View.GONE
                }
            }

            // 2. Other 2 데이터 등록
            run {
                val otherItem = otherItems[1]
                val otherTrans = otherItem.item
                val otherWord = otherTrans.word

                text_word_other2.text = otherWord
                text_grammar_other2.text = otherTrans.grammar

                val sb = StringBuffer()
                val mwords = otherTrans.meaning.split("\n".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                for (i in mwords.indices) {
                    if (i == 2) break
                    if (i == 1) sb.append(", ")
                    sb.append(mwords[i])
                }
                text_mean_other2.text = sb.toString()

                val mymean = mwords.firstOrNull() ?: ""
                if (checkMyAnswerMark(otherWord, mymean)) {
                    mark_my_answer2.visibility = View.VISIBLE
                } else {
                    mark_my_answer2.visibility = View.GONE
                }
            }

            // 3. Other 3 데이터 등록
            run {
                val otherItem = otherItems[2]
                val otherTrans = otherItem.item
                val otherWord = otherTrans.word

                text_word_other3.text = otherWord
                text_grammar_other3.text = otherTrans.grammar

                val sb = StringBuffer()
                val mwords = otherTrans.meaning.split("\n".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                for (i in mwords.indices) {
                    if (i == 2) break
                    if (i == 1) sb.append(", ")
                    sb.append(mwords[i])
                }
                text_mean_other3.text = sb.toString()

                val mymean = mwords.firstOrNull() ?: ""
                if (checkMyAnswerMark(otherWord, mymean)) {
                    mark_my_answer3.visibility = View.VISIBLE
                } else {
                    mark_my_answer3.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Matching is a plain, case-sensitive substring test, so input "ru" marks the word "run";
     * empty input never marks any row.
     */
    private fun checkMyAnswerMark(word: String, mean: String): Boolean {
        val input = data.getInput()
        if (!TextUtils.isEmpty(input)) {
            if (word.contains(input) || mean.contains(input)) {
                return true
            }
        }
        return false
    }

    private fun resetUi() {
        // Starts hidden so the list appears only once updateOthersList finds exactly three other
        // items.
        layout_others.visibility = View.GONE
    }

    private fun applyTheme() {
        // The three word texts share the normal text color; grammar and meaning texts keep their
        // layout colors.
        ThemeUtils.applyDetailHeaderStyle(header_others)
        text_word_other1.setTextColor(ThemeUtils.getTextNorColor())
        text_word_other2.setTextColor(ThemeUtils.getTextNorColor())
        text_word_other3.setTextColor(ThemeUtils.getTextNorColor())
    }
}
