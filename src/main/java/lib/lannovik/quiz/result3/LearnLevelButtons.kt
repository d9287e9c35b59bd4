/*
 * Adds a compact row of three learn-level image buttons alongside the inherited learn-level button
 * row and keeps the two rows in step. A tap plays a click effect on its compact button, then
 * passes the view to updateUnknown, updateUncertain or updateLearned. updateButtons reads the
 * stored level for the current item and marks at most one compact button as selected. initialize
 * takes the owning ResultBlock3, and initView starts with the compact row shown and the inherited
 * row hidden.
 */
package lib.lannovik.quiz.result3

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.OnClick
import lib.lannovik.BaseLearnLevelButtons
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.util.ViewHelper

open class LearnLevelButtons : BaseLearnLevelButtons() {

    @BindView(R.id.button_simple_unknown)
    protected lateinit var button_simple_unknown: ImageButton
    @BindView(R.id.button_simple_uncertain)
    protected lateinit var button_simple_uncertain: ImageButton
    @BindView(R.id.button_simple_learned)
    protected lateinit var button_simple_learned: ImageButton
    @BindView(R.id.layout_simple_learnlevel_buttons)
    protected lateinit var layout_simple_learnlevel_buttons: LinearLayout

    private var manager: ResultBlock3? = null

    @OnClick(R.id.button_simple_unknown)
    protected open fun onClickSimpleUnKnownButton(view: View) {
        ViewHelper.playClickEffect(button_simple_unknown)
        updateUnknown(view)
    }

    @OnClick(R.id.button_simple_uncertain)
    protected open fun onClickSimpleUncertainButton(view: View) {
        ViewHelper.playClickEffect(button_simple_uncertain)
        updateUncertain(view)
    }

    @OnClick(R.id.button_simple_learned)
    protected open fun onClickSimpleLearnedButton(view: View) {
        ViewHelper.playClickEffect(button_simple_learned)
        updateLearned(view)
    }

    /**
     * The base initialize runs before the block is stored. ResultBlock3 calls this once during its
     * own setup and again before each result is shown.
     */
    open fun initialize(block: ResultBlock3) {
        super.initialize()
        this.manager = block
    }


    override fun initView() {
        super.initView()
        showSimpleButtons(true)
    }

    /**
     * Exactly one row is visible at a time: true shows the compact row and hides
     * learnLevelButtons, and false does the reverse.
     */
    open fun showSimpleButtons(show: Boolean) {
        if (show) {
            layout_simple_learnlevel_buttons.visibility = View.VISIBLE;
            learnLevelButtons.visibility = View.GONE
        } else {
            layout_simple_learnlevel_buttons.visibility = View.GONE;
            learnLevelButtons.visibility = View.VISIBLE
        }
    }

    override fun updateButtons() {
        super.updateButtons()
        // With no current item the level falls back to 0. No branch below matches 0, so all three
        // buttons stay unselected. A stored level of 2 selects only the uncertain button.
        val selected = mCurrentItem?.let { EditedDataManager.queryLearnLevelByItemId(it.itemId) } ?: 0
        // All three buttons are cleared first, so a level left over from the previous item cannot
        // leave two of them selected.
        button_simple_unknown.isSelected = false
        button_simple_uncertain.isSelected = false
        button_simple_learned.isSelected = false
        if (mCurrentItem != null) {
            // 1 = unknown, 2 = uncertain, 3 = learned
            if (selected == 1) {
                button_simple_unknown.isSelected = true
            } else if (selected == 2) {
                button_simple_uncertain.isSelected = true
            } else if (selected == 3) {
                button_simple_learned.isSelected = true
            }
        }
    }

    public override fun showButtonUi(show: Boolean) {
        super.showButtonUi(show)
        if (show) {
            button_simple_unknown.visibility = View.VISIBLE
            button_simple_uncertain.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the hidden buttons' layout space, so the learned button does not
            // shift position.
            button_simple_unknown.visibility = View.INVISIBLE
            button_simple_uncertain.visibility = View.INVISIBLE
        }

        // The learned button stays visible whether show is true or false.
        button_simple_learned.visibility = View.VISIBLE
    }

    /** The buttons take no taps while the result sheet moves. */
    open fun setButtonsClickable(clickable: Boolean) {
        // The inherited row and the compact row are switched together, so neither row takes taps
        // while clickable is false.
        unknownButton.isClickable = clickable
        uncertainButton.isClickable = clickable
        learnedButton.isClickable = clickable
        button_simple_unknown.isClickable = clickable
        button_simple_uncertain.isClickable = clickable
        button_simple_learned.isClickable = clickable
    }

    override fun applyTheme() {
        super.applyTheme()
        // The base theme is applied first, then ThemeUtils styles the three compact buttons.
        ThemeUtils.applyLearnLevelButtons(button_simple_unknown, button_simple_uncertain, button_simple_learned)
    }

}
