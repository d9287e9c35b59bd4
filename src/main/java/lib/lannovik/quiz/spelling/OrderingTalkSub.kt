/*
 * Runs a sentence-ordering question: update splits the item's trimmed word at whitespace, shows
 * the tagged meaning and lays out the pieces shuffled as full-width buttons. Tapping a piece
 * disables it and appends it to pickedButtons, and the answer view is always reset to userAnswer,
 * which is the picked pieces joined by single spaces. removeLastPiece undoes the latest tap. The
 * view fields are lateinit, so a subclass must bind them before update or initView runs, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package lib.lannovik.quiz.spelling

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.ThemeUtils
import lib.lannovik.data.CategoryItem2
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizLogger
import lib.lannovik.util.TagsHandler
import lib.lannovik.util.ViewHelper

/**
 * Ordering quiz of a talk item: the meaning is the question and the sentence's words, shuffled,
 * are put back in order. The generated subclass binds the views.
 */
open class OrderingTalkSub {

    protected lateinit var baseFragment: QuizFragment

    protected lateinit var questionText: TextView
    protected lateinit var answerText: TextView
    protected lateinit var piecesLayout: LinearLayout
    protected lateinit var deleteButton: ImageButton

    /** The sentence in order, one word a piece. */
    private var pieces: List<String> = emptyList()
    private val pickedButtons = ArrayList<Button>()

    /**
     * Keeps the word's own inner spacing, whereas userAnswer always separates pieces with exactly
     * one space.
     */
    var correctAnswer: String = ""
        protected set

    /** The pieces tapped so far, joined by spaces. */
    val userAnswer: String
        get() = pickedButtons.joinToString(" ") { it.text }

    /** The quiz type this part asks. */
    protected open val quizType = QuizLogger.QuizType.ORDERING_TALK

    fun initialize(fragment: QuizFragment) {
        baseFragment = fragment
    }

    fun update(categoryItem: CategoryItem2) {
        // Sets the logger's shared quiz type first, so a subclass that overrides quizType is
        // logged under its own type.
        QuizLogger.quizType = quizType
        val item = categoryItem.item
        correctAnswer = item.word.trim()
        // For example, "I  am here" splits into I, am and here; trimming first keeps an empty
        // piece from appearing at either end.
        pieces = correctAnswer.split(Regex("\\s+"))
        questionText.text = TagsHandler.applyTags(item.meaning, true)
        // Old buttons are forgotten before showPieces drops them, so removeLastPiece cannot act on
        // a button from a previous question.
        pickedButtons.clear()
        answerText.text = ""
        showPieces(pieces.shuffled())
    }

    private fun showPieces(shuffled: List<String>) {
        piecesLayout.removeAllViews()
        for (piece in shuffled) {
            val button = Button(piecesLayout.context)
            button.isAllCaps = false
            button.text = piece
            button.gravity = Gravity.CENTER
            button.setTextColor(ThemeUtils.getDefaultTextColorList())
            button.setBackgroundResource(ThemeUtils.getQuizExampleButtonRes())
            button.setOnClickListener { pickPiece(button) }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = ViewHelper.dipToPx(4)
            piecesLayout.addView(button, params)
        }
    }

    private fun pickPiece(button: Button) {
        pickedButtons.add(button)
        button.isEnabled = false
        answerText.text = userAnswer
    }

    /** Takes the last piece back. */
    protected fun removeLastPiece() {
        if (pickedButtons.isEmpty()) return
        // removeAt returns the button taken back, which is enabled again so it can be picked anew.
        pickedButtons.removeAt(pickedButtons.size - 1).isEnabled = true
        answerText.text = userAnswer
    }

    fun initView() {
        questionText.setTextColor(ThemeUtils.getMainContentColorStateList())
        answerText.setTextColor(ThemeUtils.getTextNorColor())
        deleteButton.visibility = View.VISIBLE
    }
}
