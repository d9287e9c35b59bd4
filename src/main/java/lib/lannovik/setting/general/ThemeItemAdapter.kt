package lib.lannovik.setting.general

import android.content.Context
import lib.lannovik.R
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.setting.ChoiceItemAdapter

/**
 * Rows offer the random theme and the twelve colour themes.
 */
class ThemeItemAdapter(context: Context) : ChoiceItemAdapter(context,
        arrayOf("random", "theme2", "theme4", "theme6", "theme8", "theme10", "theme12", "theme1", "theme3", "theme5", "theme7", "theme9", "theme11"),
        R.array.titles_theme_color, { SettingDataManager.themeType })
