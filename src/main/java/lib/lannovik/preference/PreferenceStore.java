/*
 * Reads and writes settings kept in one private SharedPreferences file, and every accessor here
 * passes the application context. Most methods are deprecated getters over single keys. Two
 * counters change on each read, and two boolean flags are cached in static fields for the life of
 * the process. Category data is stored as JSON text and parsed back here.
 */
package lib.lannovik.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.util.AdLogger;
import lib.page.core.ver2.BaseApplication2;
import lib.lannovik._deprecate.model.CategoryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {

    /**
     * 버튼 누른적있는지여부
     **/
    static Boolean moreButtonClicked;
    /**
     * Both cached flags stay null until their first read. After that the stored value is not read
     * again, so a later write to the key is not seen through these getters in the same process.
     */
    static Boolean ttsButtonClicked;

    /**
     * 서비스 환경설정
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /**
     * 가이드 도움말을 보여줄지 여부
     */
    public static boolean shouldShowGuideHelp() {

        // 도움말을 본 횟수가 2번 이하라면 보여줌

        int viewCount = getPreferences(BaseApplication2.getAppContext()).getInt("guide_help", 0);
        AdLogger.log("help_view_count =>" + viewCount);

        // Stored counts 0, 1 and 2 return true and store count+1, so the guide shows on the first
        // three calls. From the fourth call, with 3 stored, it returns false and stops writing.
        if(viewCount > 2) {
            // 2번 초과해서 본 경우라면 보여줄 필요가 없음
            return false;

        } else {
            // 2번이하로 본경우라면 본거 업데이트 해줌
            getPreferences(BaseApplication2.getAppContext()).edit().putInt("guide_help", viewCount + 1).apply();

            // 보여줘야함
            return true;
        }

    }

    @Deprecated
    public static CategoryItem getCurrentCategory() {

        SharedPreferences sharedPreference = getPreferences(BaseApplication2.getAppContext());

        String jsonString = sharedPreference.getString("current_category_item", null);
        if(jsonString == null) {
            return null;
        }

        // Stays null if parsing throws, so the caller gets null both for a missing key and for
        // malformed JSON.
        CategoryItem o = null;
        try {
            JSONObject obj = new JSONObject(jsonString);
            AdLogger.log(" JSON => " + obj.toString());
            o = CategoryItem.fromJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Deprecated
    public static List<Integer> getSelectedCategoryIds() {
        ArrayList<Integer> list = new ArrayList<Integer>();

        String jsonString = getPreferences(BaseApplication2.getAppContext()).getString("selected_categories", "[]");
        try {
            JSONArray array = new JSONArray(jsonString);
            for(int i = 0 ; i < array.length() ; i++) {
                JSONObject jObject = array.getJSONObject(i);
                // getInt throws when an entry has no id. The catch then returns the ids collected
                // before that entry: for example [{id:3},{},{id:5}] gives [3], and a missing key
                // gives an empty list.
                list.add(jObject.getInt("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Deprecated
    public static boolean shouldShowTtsHelp() {
        if(ttsButtonClicked == null) {
            ttsButtonClicked = getPreferences(BaseApplication2.getAppContext()).getBoolean("is_tts_button_clicked", false);
        }

        int viewCount = getPreferences(BaseApplication2.getAppContext()).getInt("tts_help", 0);
        // Stored counts 0 to 3 are incremented, and the call returns the cached clicked flag. Once
        // 4 is stored, every call returns true without writing. For example, with the flag false,
        // the first four calls give false and the fifth gives true.
        if(viewCount > 3) {
            return true;
        } else {
            getPreferences(BaseApplication2.getAppContext()).edit().putInt("tts_help", viewCount + 1).apply();
            return ttsButtonClicked;
        }
    }

    /**
     * 이제 사용되지 않음
     */
    @Deprecated
    public static boolean isMoreButtonClicked() {
        if(moreButtonClicked == null) {
            moreButtonClicked = getPreferences(BaseApplication2.getAppContext()).getBoolean("is_more_button_clicked", false);
        }
        return moreButtonClicked;
    }

    @Deprecated
    public static boolean isFirstGuide() {
        // Defaults to true, so a user with no stored value counts as still in the first guide.
        return getPreferences(BaseApplication2.getAppContext()).getBoolean("is_first_guide", true);
    }

    /**
     * 잠금화면을 사용하고 있는가
     */
    @Deprecated
    public static boolean isLockEnabled() {
        return PreferenceStore.getPreferences(BaseApplication2.getAppContext()).getBoolean("use_lock", false);
    }

    /**
     * The old user choices, read once by the user store's upgrade: lock screen in use, first guide
     * still pending (its detail not opened yet), quiz skips simple right answers, tutorial seen.
     */
    @Deprecated
    public static boolean isFirstChoiceSet() {
        return isLockEnabled();
    }

    @Deprecated
    public static boolean isSecondChoiceSet() {
        return isFirstGuide();
    }

    @Deprecated
    public static boolean isThirdChoiceSet() {
        return getPreferences(BaseApplication2.getAppContext()).getBoolean("quiz_skip_simple_right", false);
    }

    @Deprecated
    public static boolean isFourthChoiceSet() {
        return getPreferences(BaseApplication2.getAppContext()).getBoolean("saw_tutorial", false);
    }

    /**
     * 핀코드를 리턴한다.
     */
    @Deprecated
    public static String getPinCode() {
        return PreferenceStore.getPreferences(BaseApplication2.getAppContext()).getString("pin_code", "");
    }

    /**
     * 핀코드를 설정한다.
     */
    @Deprecated
    public static void setPinCode(String pinCode) {
        // apply() writes to disk in the background, but getPinCode sees the new value at once
        // through the shared in-memory preferences.
        PreferenceStore.getPreferences(BaseApplication2.getAppContext()).edit().putString("pin_code", pinCode).apply();
    }



}
