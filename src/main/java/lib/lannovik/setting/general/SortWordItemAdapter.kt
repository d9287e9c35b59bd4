package lib.lannovik.setting.general

import android.content.Context
import lib.lannovik.R
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.setting.ChoiceItemAdapter

/**
 * Rows offer the three word orders.
 */
class SortWordItemAdapter(context: Context) : ChoiceItemAdapter(context,
        arrayOf("random", "planned", "alphabet"),
        R.array.titles_sort_words, { SettingDataManager.displayOrder })
