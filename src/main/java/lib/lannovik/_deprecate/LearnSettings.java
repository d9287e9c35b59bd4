/*
 * Static getters and setters for learning-screen preferences, kept in PrefsHelper under fixed
 * string keys. Each getter supplies its own default for when the key has never been saved. The two
 * increment methods read the stored count and write back that count plus one.
 */
package lib.lannovik._deprecate;

import lib.page.core.ver2.PrefsHelper;

@Deprecated
public class LearnSettings {

    private static String KEY_CATEGORY_LEARN_LEVEL = "setting_category_learnlevel";
    private static String KEY_LEARN_LEVEL_ITEM_INDEX = "setting_category_learnlevel_item_index";
    private static String KEY_IS_SHOW_ACTIONBAR = "setting_is_show_actionbar";
    private static String KEY_SHOW_TEXT_FOR_LEARNLEVEL_BUTTON = "show_text_for_learnlevel_button";
    private static String KEY_WORD_FRAGMENT_LAUNCH_COUNT = "word_fragment_launch_count";

    public static int getLearnLevel() {
        // Returns 5 until a level has been saved.
        return PrefsHelper.get(KEY_CATEGORY_LEARN_LEVEL, 5);
    }

    public static long getLearnLevelItemIndex() {
        // The stored value is a long, so the default is 0L.
        return PrefsHelper.get(KEY_LEARN_LEVEL_ITEM_INDEX, 0L);
    }

    public static boolean isShowActionbar() {
        // The action bar counts as shown until it is set to false.
        return PrefsHelper.get(KEY_IS_SHOW_ACTIONBAR, true);
    }

    public static void setShowActionbar(boolean show) {
        PrefsHelper.set(KEY_IS_SHOW_ACTIONBAR, show);
    }

    public static int getLearnLevelButtonShownCount() {
        return PrefsHelper.get(KEY_SHOW_TEXT_FOR_LEARNLEVEL_BUTTON, 0);
    }

    public static void incrementLearnLevelButtonShownCount() {
        // On first use the stored count is missing, so this reads 0 and writes 1.
        PrefsHelper.set(KEY_SHOW_TEXT_FOR_LEARNLEVEL_BUTTON, getLearnLevelButtonShownCount() + 1);
    }

    public static int getWordFragmentLaunchCount() {
        return PrefsHelper.get(KEY_WORD_FRAGMENT_LAUNCH_COUNT, 0);
    }

    public static void incrementWordFragmentLaunchCount() {
        // Same read-then-write as the button counter: after three calls the stored value is 3.
        PrefsHelper.set(KEY_WORD_FRAGMENT_LAUNCH_COUNT, getWordFragmentLaunchCount() + 1);
    }

}
