/*
 * Sends a once-a-day snapshot of the user's settings, selected categories and study counts to an
 * info server. sendEnvironmentInfo blocks overlapping runs with the static sending flag and reads
 * the category selection on the caller's thread. It then builds the JSON payload and posts it
 * inside a BackgroundTask. A send time kept in ReportPrefs gates the work: it is pushed one hour
 * ahead before each request and moved to 1 AM of the next day on success, and no snapshot is built
 * while the current time is before it. getGuid supplies a stable stored identifier when the
 * advertising id cannot be read.
 */
package lib.wordbit.report;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import lib.page.core.ng.common.base.BackgroundTask;
import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.AppManager;
import lib.wordbit.R;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.repeat.RepeatManager;
import lib.lannovik.util.DateFormats;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentInfoReporter {

    /**
     * Cached copy of the stored identifier, filled lazily by getGuid.
     */
    private static String guid;

    public static void sendEnvironmentInfo() {
        // Returns at once while the flag is set by an earlier call.
        if (sending) {
            return;
        }
        sending = true;
        String categoryIds = null;
        try {
            categoryIds = UserSettings.INSTANCE.getCategoryIdsSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a category selection nothing is sent, and the flag is released so a later call
        // can try again.
        if (categoryIds == null) {
            sending = false;
            return;
        }
        // A final copy so the background job can capture it.
        final String curCategoryIds = categoryIds;

        BackgroundTask.run(new BackgroundTask.Job() {
            @Override
            public void onPostExecute(Object o) {

            }

            @Override
            public Object doInBackground() {
                try {
                    Context context = BaseApplication2.getAppContext();

                    long lastSentTime = ReportPrefs.getEnvironmentInfoSentTime();
                    String sentCount = null;
                    // The stored time is the earliest moment of the next send. While now is before
                    // it, the count is forced to 3 and the job stops; otherwise the count stays 0
                    // and the snapshot is built. For example, a success at 22:00 stores 1 AM of
                    // the next day, so calls until then are skipped.
                    if (System.currentTimeMillis() < lastSentTime) {
                        sentCount = "3";
                    }
                    int sentCountInt = 0;
                    if (sentCount != null) {
                        sentCountInt = Integer.parseInt(sentCount);
                    }
                    if (sentCountInt >= 3) {
                        return null;
                    }

                    String version = AppManager.getVersionName();
                    context.getResources().getString(R.string.app_name);
                    String package_name = context.getPackageName();

                    JSONObject contentJson = new JSONObject();
                    try {
                        SettingDataManager settingDataManager = SettingDataManager.INSTANCE;

                        // Sent as captured at call time, not re-read on the background thread.
                        contentJson.put("categories", curCategoryIds);

                        contentJson.put("setting_study_mode", settingDataManager.getStudyMode());
                        contentJson.put("setting_main_theme", settingDataManager.getThemeType());
                        contentJson.put("setting_onscreen_show_order", settingDataManager.getDisplayOrder());
                        contentJson.put("setting_is_word_position_abc", settingDataManager.isAbcOrder());
                        contentJson.put("setting_voice_type", settingDataManager.getVoiceType());
                        contentJson.put("setting_onscreen_expire_time_stamp", settingDataManager.getOffAppTimeout());
                        contentJson.put("setting_avoid_time_interval", settingDataManager.getOffForAlarmTimeInterval());
                        contentJson.put("setting_avoid_alarm_on", settingDataManager.getOffForAlarm());
                        contentJson.put("setting_default_web_tts", settingDataManager.isWebTts());
                        // Written as the inverse of the web TTS flag, so both keys are always
                        // present and opposite.
                        contentJson.put("setting_default_system_tts", !settingDataManager.isWebTts());
                        contentJson.put("setting_word_word_font_size", settingDataManager.getVocbWord());
                        contentJson.put("setting_word_voice_font_size", settingDataManager.getVocbPronunce());
                        contentJson.put("setting_word_concise_font_size", settingDataManager.getVocbDefine());
                        contentJson.put("setting_word_example_font_size", settingDataManager.getVocbExample());
                        contentJson.put("setting_talk_example_font_size", settingDataManager.getPhraseSentence());
                        contentJson.put("setting_talk_explanation_font_size", settingDataManager.getPhraseMean());
                        contentJson.put("setting_talk_words_font_size", settingDataManager.getPhraseDetail());
                        contentJson.put("setting_move_to_pin_setting", settingDataManager.getUsePin());
                        contentJson.put("setting_is_autosound", settingDataManager.getAutoTts());
                        contentJson.put("setting_is_show_learnlevel_button_on_screen", settingDataManager.getUserMarks());

                        // UserSettings
                        contentJson.put("is_more_button_clicked", UserSettings.INSTANCE.isQuizSkipSimpleRight());

                        // DailyFeed
                        contentJson.put("DailyFeed.RepeatOn", RepeatManager.getInstance().getRepeatOn());
                        contentJson.put("DailyFeed.RepeatCount", RepeatManager.getInstance().getRepeatCount());

                        // General settings
                        contentJson.put("current_category_item_id", UserSettings.INSTANCE.getCategoryItemId());
                        contentJson.put("current_category_id", UserSettings.INSTANCE.getCategoryId());

                        // Usage summary
                        Cursor cursor = UserSettings.INSTANCE.queryAllInfo();
                        // An empty cursor adds no usage keys.
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String key = cursor.getString(1);
                                if (key.contentEquals("mime_total_count")) {
                                    // Integer.parseInt throws on non-numeric text, and that
                                    // NumberFormatException is not a JSONException, so it lands in
                                    // the outer catch; the snapshot is dropped and the flag
                                    // cleared.
                                    contentJson.put("usage_total_study_count", Integer.parseInt(cursor.getString(2)));
                                } else if (key.contentEquals("mime_today_count")) {
                                    String todayCountStr = cursor.getString(2);
                                    String dateStr = cursor.getString(3);

                                    // This value is added only when the row's date is the day
                                    // before the current date.
                                    String yesterday = formatDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                                    if (yesterday.contentEquals(dateStr)) {
                                        contentJson.put("usage_today_study_count", Integer.parseInt(todayCountStr));
                                    }
                                } else if (key.contentEquals("mime_quiz")) {
                                    contentJson.put("usage_max_combo_count", Integer.parseInt(cursor.getString(3)));
                                }
                            }
                        }
                        cursor.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    /** advertisement id */
                    String uid = null;
                    try {
                        // Reading the advertising id must not happen on the main thread, and here
                        // it runs inside the background job; any failure falls back to the stored
                        // GUID.
                        uid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    } catch (Exception e) {
                        uid = getGuid();
                    }

                    // Moves the next allowed send one hour ahead before the request starts. A
                    // failed or unanswered request therefore cannot be retried for an hour.
                    ReportPrefs.setEnvironmentInfoSentTime(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS);
                    // The request posts form fields, and the snapshot itself goes as a single JSON
                    // string in content.
                    AndroidNetworking.post(infoUrl())
                            .addBodyParameter("package_name", package_name)
                            .addBodyParameter("version", version)
                            .addBodyParameter("api_level", "1" )
                            .addBodyParameter("action", "environinfo" )

                            .addBodyParameter("ui", uid)
                            .addBodyParameter("ds", getCurrentDate())
                            .addBodyParameter("content", contentJson.toString())

                            .setPriority(Priority.MEDIUM)
                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // On success the next send is allowed only from 1 AM of the next day,
                            // replacing the one-hour hold set above.
                            long tomorrowMillis = getNextDayOneAmMillis();
                            ReportPrefs.setEnvironmentInfoSentTime(tomorrowMillis);

                            sending = false;
                        }

                        @Override
                        public void onError(ANError error) {
                            // An error keeps the one-hour hold, so the next attempt waits an hour.
                            sending = false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sending = false;
                }

                return null;
            }
        });
    }
    /**
     * Static, so one flag covers all callers in the process; it is not stored, so a restart clears
     * it.
     */
    private static boolean sending;

    /**
     * Where the snapshot goes: the system property "deru.envinfo.url", else the report server.
     */
    static String infoUrl() {
        return System.getProperty("deru.envinfo.url", "https://www.appinfo.example/aget/info.php");
    }

    /**
     * Returns the cached value, or else the stored one, or else creates "GUID_" plus a random UUID
     * and stores it, so once written the same id is reused across runs.
     */
    public static String getGuid() {
        if (guid == null) {
            guid = ReportPrefs.getGuid();
            if (guid == null) {
                guid = "GUID_" + UUID.randomUUID().toString();
                ReportPrefs.setGuid(guid);
            }
        }
        return guid;
    }

    private static String getCurrentDate() {
        long millis = System.currentTimeMillis();
        return DateFormats.formatDate("yyyy-MM-dd", new Date(millis));
    }

    /**
     * Returns the timestamp of 1 AM on the following day.
     */
    private static long getNextDayOneAmMillis() {
        // Uses the default time zone and calendar. A call at 22:30 gives 01:00:00.000 of the next
        // day, and a call at 00:30 also gives 01:00 of the next day, 24.5 hours later.
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the same pattern as getCurrentDate, so the result can be compared with the dates stored
     * in the info rows.
     */
    private static String formatDate(long millis) {
        return DateFormats.formatDate("yyyy-MM-dd", new Date(millis));
    }
}
