package lib.lannovik.setting.pronunciation

import android.content.Context
import lib.lannovik.R
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.setting.ChoiceItemAdapter

/**
 * Rows offer the two voices (us, uk).
 */
class ChoiceVoiceItemAdapter(context: Context) : ChoiceItemAdapter(context,
        arrayOf("us", "uk"),
        R.array.titles_voice_type, { SettingDataManager.voiceType })
