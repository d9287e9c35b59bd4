package lib.lannovik.setting.pronunciation

import android.content.Context
import lib.lannovik.R
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.setting.ChoiceItemAdapter

/**
 * Rows offer when stress marks with syllables show (only_press, always, never).
 */
class DialogStressMarkNSyllableItemAdapter(context: Context) : ChoiceItemAdapter(context,
        arrayOf("only_press", "always", "never"),
        R.array.titles_stress_mark_n_syllable, { SettingDataManager.stressMarkNSyllable })
