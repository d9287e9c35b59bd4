/*
 * Holds the learning statistics panel: counts read from the user and edited-item stores are kept
 * in fields, then written into the bound text views. refreshViews themes the views and loads both
 * groups of counts. updateLearnCount and updateLearnLevelCount can also be called again on their
 * own; each reads its store and then calls the method that shows the values. The level counts also
 * decide whether a tap on a level may start a study session. All view fields are lateinit, so
 * nothing here may run before they are assigned.
 */
package lib.lannovik.setting

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeUtils
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.repeat.RepeatManager
import lib.page.core.ver2.util.ToastUtil

/**
 * The home screen's learning counts: items studied in all and today, the best combo, and how many
 * items stand at each learn level (1 unknown, 2 uncertain, 3 learned). A tap on a level studies its
 * items on the learning screen. The generated subclass assigns the view fields, runs the counts off
 * the main thread and shows them on it.
 */
open class LearnInfoSub {

    protected lateinit var layoutLearnCount: LinearLayout
    protected lateinit var textTotal: TextView
    protected lateinit var textToday: TextView
    protected lateinit var textMaxCombo: TextView
    protected lateinit var layoutUnknown: LinearLayout
    protected lateinit var textUnknown: TextView
    protected lateinit var layoutConfuse: LinearLayout
    protected lateinit var textConfuse: TextView
    protected lateinit var layoutKnown: LinearLayout
    protected lateinit var textKnown: TextView
    protected lateinit var textTitleTotal: TextView
    protected lateinit var textTitleToday: TextView
    protected lateinit var textTitleMaxCombo: TextView
    protected lateinit var iconUnknown: ImageView
    protected lateinit var iconConfuse: ImageView
    protected lateinit var iconKnown: ImageView
    protected lateinit var delimiter1: View
    protected lateinit var delimiter2: View

    /**
     * Counts are kept as the strings the store returns and shown unchanged.
     */
    private var totalCount = "0"
    private var todayCount = "0"
    private var maxCombo = 0
    /** Item counts of the learn levels 1 to 3, at index level - 1. */
    private val levelCounts = IntArray(3)

    /** Runs once the views are bound. */
    protected fun refreshViews() {
        // Theming comes first; the two updates only set text, so their order between each other
        // does not matter.
        applyTheme()
        updateLearnCount()
        updateLearnLevelCount()
    }

    open fun updateLearnCount() {
        totalCount = UserSettings.queryStudyTotalCount()
        todayCount = UserSettings.queryStudyTodayCount()
        maxCombo = UserSettings.getBestCombo().toInt()
        refreshStatsAsync()
    }

    internal open fun updateLearnLevelCount() {
        // Each level is queried separately, so one call makes three store reads.
        for (level in 1..3) {
            levelCounts[level - 1] = EditedDataManager.queryEditedItemCount(level)
        }
        refreshViewsAsync()
    }

    /**
     * Only writes the fields into the views and reads no store, so it can run after the counts
     * were taken elsewhere.
     */
    protected open fun refreshStatsAsync() {
        textTotal.text = totalCount
        textToday.text = todayCount
        textMaxCombo.text = maxCombo.toString()
    }

    /**
     * Indices 0, 1 and 2 feed the unknown, uncertain and learned views.
     */
    protected open fun refreshViewsAsync() {
        textUnknown.text = levelCounts[0].toString()
        textConfuse.text = levelCounts[1].toString()
        textKnown.text = levelCounts[2].toString()
    }

    protected fun onClickUnknown() {
        studyLearnLevel(1)
    }

    protected fun onClickConfuse() {
        studyLearnLevel(2)
    }

    protected fun onClickKnown() {
        studyLearnLevel(3)
    }

    /**
     * As a level picked in the category dialog: the level's items become the study list, repeat
     * goes off, and the learning screen opens. A level without items cannot be picked.
     */
    private fun studyLearnLevel(level: Int) {
        // The check uses the count from the last updateLearnLevelCount rather than querying the
        // store again.
        if (levelCounts[level - 1] == 0) {
            ToastUtil.show(R.string.dialog_category_learnlevel_count_0_cannot_be_selected, Toast.LENGTH_SHORT)
            return
        }
        UserSettings.resetEditedInfo(level.toString())
        RepeatManager.getInstance().setRepeatOn(false)
        // The panel's own view context opens the learning screen, so no separate activity
        // reference is kept.
        AppManager.showLockScreen(layoutLearnCount.context)
    }

    private fun applyTheme() {
        for (title in listOf(textTitleTotal, textTitleToday, textTitleMaxCombo)) {
            title.setTextColor(ThemeUtils.getSettingItemSummaryColor())
        }
        for (value in listOf(textTotal, textToday, textMaxCombo, textUnknown, textConfuse, textKnown)) {
            value.setTextColor(ThemeUtils.getSettingItemTitleColor())
        }
        // Each level icon has a light and a dark drawable; the theme check is read once for all
        // three.
        val dark = ThemeUtils.isDarkTheme()
        iconUnknown.setImageResource(if (dark) R.drawable.icon_learnlevel_unknown_dark else R.drawable.icon_learnlevel_unknown_light)
        iconConfuse.setImageResource(if (dark) R.drawable.icon_learnlevel_uncertain_dark else R.drawable.icon_learnlevel_uncertain_light)
        iconKnown.setImageResource(if (dark) R.drawable.icon_learnlevel_learned_dark else R.drawable.icon_learnlevel_learned_light)
    }
}
