/*
 * Fills a pattern-detail panel from a bound result block. bindResultBlock stores the block, its
 * data and its category item, hides every section and the report button, then applies theme colors
 * and fonts. initialize shows the panel only for PATTERN items, and each update method shows its
 * section only when its source text is non-empty, building spans for bullet lists, bold terms and
 * sub-colored notes. The lateinit views must be assigned before bindResultBlock runs, and
 * bindResultBlock must run before initialize, or an uninitialized-property exception is thrown.
 */
package lib.lannovik.quiz.result3

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.ver2.BaseApplication2
import lib.page.core.ver2.util.TypefaceHelper
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.Item2
import lib.lannovik.util.ViewHelper

open class BaseDetailPatternView() {

    // PATTERN 상세 정보
    protected lateinit var containerDetailPattern: LinearLayout

    // 제목
    internal lateinit var headerExplanation: TextView
    internal lateinit var headerShortFormPattern: TextView
    internal lateinit var headerSimilarPattern: TextView
    internal lateinit var headerVocabularyPattern: TextView
    internal lateinit var headerReminderPattern: TextView


    internal lateinit var layoutExplanation: LinearLayout
    internal lateinit var layoutShortForm: LinearLayout
    internal lateinit var layoutSimilar: LinearLayout
    internal lateinit var layoutVocabulary: LinearLayout
    internal lateinit var layoutReminder: LinearLayout

    // 오류 신고 버튼
    internal lateinit var buttonReportError: Button

    // 상세 정보 컬텐츠들 (PATTERN)
    internal lateinit var textExplanation: TextView
    internal lateinit var textShortForm: TextView
    internal lateinit var textSimilar: TextView
    internal lateinit var textVocabulary: TextView
    internal lateinit var textReminder: TextView


    /**
     * Set only by bindResultBlock; initialize reads categoryItem, so it cannot run before a block
     * is bound.
     */
    private lateinit var resultBlock: ResultBlock3
    private lateinit var data: ResultData
    private lateinit var categoryItem: CategoryItem2

    /**
     * resetUi runs before applyTheme so sections left visible by an earlier binding stay hidden
     * until initialize decides which ones have content.
     */
    open fun bindResultBlock(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
        this.data = this.resultBlock.getData()
        this.categoryItem = data.categoryItem
        resetUi()
        applyTheme()
    }

    /**
     * containerDetailPattern is not touched by resetUi, so this branch is what shows or hides the
     * whole panel on each call.
     */
    fun initialize() {
        val viewItemType = categoryItem.item.itemType

        if (viewItemType === Item2.ItemType.PATTERN) {

            containerDetailPattern.visibility = View.VISIBLE

            val item = categoryItem.item
            updateExplanation(item)
            updateShortForm(item)
            updateSimilar(item)
            updateVocabulary(item)
            updateReminder(item)

        } else {
            containerDetailPattern.visibility = View.GONE

        }

    }

    private fun updateExplanation(item: Item2) {
        val explanation = item.explanation
        // TextUtils.isEmpty is true for both null and "", so either hides the section.
        if (!TextUtils.isEmpty(explanation)) {
            layoutExplanation.visibility = View.VISIBLE
            textExplanation.text = explanation
        } else {
            layoutExplanation.visibility = View.GONE
        }
    }

    // 약자형, 정식형
    private fun updateShortForm(item: Item2) {
        val shortForm = item.shortForm
        if (!TextUtils.isEmpty(shortForm)) {
            layoutShortForm.visibility = View.VISIBLE

            val builder = SpannableStringBuilder()
            // Trailing empty lines are dropped, so "a\nb\n" gives ["a","b"], but blank lines in
            // the middle stay. Text made only of newlines gives an empty list and leaves the
            // section visible with empty text.
            val shortFormList = shortForm!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // One line is shown plain. Several lines each become "* text", with the asterisk drawn
            // as the oval_3 drawable, and a newline is added only between entries, never after the
            // last one.
            if (shortFormList.size == 1) {
                builder.append(shortFormList[0])
            } else if (shortFormList.size > 1) {
                for (i in shortFormList.indices) {
                    val txt = shortFormList[i]
                    // A new ImageSpan is built for each line rather than shared across lines.
                    val span = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                    val ss = SpannableString("* $txt")
                    ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (i > 0) {
                        builder.append("\n")
                    }
                    builder.append(ss)
                }
            }

            textShortForm.text = builder
        } else {
            layoutShortForm.visibility = View.GONE
        }
    }

    // 유사 표현
    private fun updateSimilar(item: Item2) {
        val similar = item.similar
        if (!TextUtils.isEmpty(similar)) {
            layoutSimilar.visibility = View.VISIBLE
            textSimilar.text = similar
        } else {
            layoutSimilar.visibility = View.GONE
        }
    }

    // 단어
    private fun updateVocabulary(item: Item2) {
        val vocabulary = item.vocabulary
        if (!TextUtils.isEmpty(vocabulary)) {
            layoutVocabulary.visibility = View.VISIBLE

            val builder = SpannableStringBuilder()
            val vocabularyList = vocabulary!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Lines alternate term and meaning. Exactly two, such as "run\nmeaning", render on one
            // line as "run   meaning", with the term and its three trailing spaces in bold. A
            // single line yields empty text while the section stays visible.
            if (vocabularyList.size == 2) {
                val span = StyleSpan(Typeface.BOLD)
                val ss = SpannableString(vocabularyList[0] + "   ")
                ss.setSpan(span, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(ss)
                builder.append(vocabularyList[1])
            } else if (vocabularyList.size > 2) {
                // With more than two lines, even indexes are bulleted bold terms and odd indexes
                // are the meanings appended right after them. For example, ["a","x","b","y"]
                // renders as two rows, "* a   x" and "* b   y". An odd count leaves the last term
                // with no meaning.
                for (i in vocabularyList.indices) {
                    val txt = vocabularyList[i]
                    if (i % 2 == 0) {
                        val span = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)
                        val spanBd = StyleSpan(Typeface.BOLD)
                        val ss = SpannableString("* $txt   ")
                        // Bold covers the whole term string, including the bullet and the spaces,
                        // while the image replaces only the first character.
                        ss.setSpan(spanBd, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (i > 0) {
                            builder.append("\n")
                        }
                        builder.append(ss)
                    } else {
                        builder.append(txt)
                    }
                }
            }

            textVocabulary.text = builder
        } else {
            layoutVocabulary.visibility = View.GONE
        }

    }

    // 주의사항 및 상세 설명
    private fun updateReminder(item: Item2) {

        val dbReminder = item.reminderTitle
        // A non-empty reminderTitle selects the titled layout. Otherwise only reminderExplanation
        // is used.
        if (!TextUtils.isEmpty(dbReminder)) {
            // 주의 사항 패턴 A type
            updateRemainderAtype(item)

        } else {
            // 주의 사항 패턴 B type
            udpateRemainderBtype(item)
        }

    }

    /**
     * This layout is always made visible, because the caller already checked that the title is
     * non-empty. The title is bolded, and the detail and explanation each follow on a new line
     * only when they are non-empty.
     */
    private fun updateRemainderAtype(item: Item2) {
        val dbReminder = item.reminderTitle

        // Because the detail passes through ViewHelper.formatText first, the emptiness check below
        // applies to its formatted result.
        val useExp = ViewHelper.formatText(item.reminderDetail)
        val txtExp = item.reminderExplanation


        layoutReminder.visibility = View.VISIBLE
        val builder = SpannableStringBuilder()
        val span = StyleSpan(Typeface.BOLD)
        val ss = SpannableString(dbReminder)
        ss.setSpan(span, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(ss)

        if (!TextUtils.isEmpty(useExp)) {
            builder.append("\n")
            builder.append(useExp)
        }


        if (!TextUtils.isEmpty(txtExp)) {
            builder.append("\n")
            builder.append(spanExplanation(txtExp!!))
        }

        textReminder.text = builder
    }


    /**
     * Without a title, the section depends only on the explanation and is hidden when that is
     * empty.
     */
    private fun udpateRemainderBtype(item: Item2) {
        val txtExp = item.reminderExplanation

        if (!TextUtils.isEmpty(txtExp)) {
            layoutReminder.visibility = View.VISIBLE

            val builder = SpannableStringBuilder()
            builder.append(spanExplanation(txtExp!!))
            textReminder.text = builder
        } else {
            layoutReminder.visibility = View.GONE
        }

    }

    /**
     * The whole string is colored with R.color.text_sub, resolved through the application context.
     * The !! throws if that context is null.
     */
    private fun spanExplanation(explanation: String): SpannableString {
        val ss = SpannableString(explanation)
        val context = BaseApplication2.getAppContext()
        val sub = context!!.resources.getColor(R.color.text_sub)
        ss.setSpan(ForegroundColorSpan(sub), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * The report button is hidden here and nothing in this class shows it again.
     */
    private fun resetUi() {
        layoutExplanation.visibility = View.GONE
        layoutShortForm.visibility = View.GONE
        layoutSimilar.visibility = View.GONE
        layoutVocabulary.visibility = View.GONE
        layoutReminder.visibility = View.GONE

        buttonReportError.visibility = View.GONE
    }

    /**
     * Public, so the theme can be reapplied without rebinding. It sets the report button's color
     * and loads its font from an asset path.
     */
    fun applyTheme() {
        // 오류 신고 버튼
        buttonReportError.setTextColor(ThemeUtils.getErrorReportTextColor())
        TypefaceHelper.setFont(buttonReportError, "font/Quicksand-Bold.ttf")

        applyThemeDetail()
    }

    /**
     * Only headerExplanation gets the primary header style and no background, and textExplanation
     * uses the normal text color. The other four sections share the secondary background, header
     * style and detail text color.
     */
    private fun applyThemeDetail() {
        // 제목
        ThemeUtils.applyDetailHeaderStyle(headerExplanation)

        // 컨텐츠 영억
        layoutShortForm.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutSimilar.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutVocabulary.setBackgroundColor(ThemeUtils.getDetailBg2Color())
        layoutReminder.setBackgroundColor(ThemeUtils.getDetailBg2Color())

        // 컨텐츠 제목
        ThemeUtils.applyDetailHeader2Style(headerShortFormPattern)
        ThemeUtils.applyDetailHeader2Style(headerSimilarPattern)
        ThemeUtils.applyDetailHeader2Style(headerVocabularyPattern)
        ThemeUtils.applyDetailHeader2Style(headerReminderPattern)

        // 컨텐츠 내용
        textExplanation.setTextColor(ThemeUtils.getTextNorColor())
        textShortForm.setTextColor(ThemeUtils.getDetail2TextColor())
        textSimilar.setTextColor(ThemeUtils.getDetail2TextColor())
        textVocabulary.setTextColor(ThemeUtils.getDetail2TextColor())
        textReminder.setTextColor(ThemeUtils.getDetail2TextColor())
    }

}
