/*
 * Maps the user's theme setting to Android drawable and color resources and applies them to views
 * and the window. Every getter starts from getCurrentTheme, which reads the theme type from
 * SettingDataManager. For the "random" type it draws one of twelve names once and caches it in
 * currentTheme until resetCurrentTheme clears it. Per-theme getters turn that name into one of
 * twelve resource IDs, while isDarkTheme splits the same names into two groups used by the
 * light/dark getters. The apply* methods combine these getters, resolve IDs through
 * BaseApplication2's application context and push the results onto views, so views styled earlier
 * keep their look until they are styled again.
 */
package lib.lannovik;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.util.RandomUtil;

/**
 * Every member is static and nothing is created per instance; the only mutable state is the cached
 * name in currentTheme, which all lookups read through getCurrentTheme.
 */
public class ThemeUtils {

    /**
     * Index-to-name table read only by the random pick in getCurrentTheme. The per-theme getters
     * never consult it; they compare the name strings directly, so adding a theme means extending
     * this map and every lookup below.
     */
    private static Map<Integer, String> themeNames = new HashMap();

    static {
        // Keys start at 0 while names start at 1, so each name is its key plus one; a draw of 4
        // yields theme5.
        themeNames.put(0, "theme1");
        themeNames.put(1, "theme2");
        themeNames.put(2, "theme3");
        themeNames.put(3, "theme4");
        themeNames.put(4, "theme5");
        themeNames.put(5, "theme6");
        themeNames.put(6, "theme7");
        themeNames.put(7, "theme8");
        themeNames.put(8, "theme9");
        themeNames.put(9, "theme10");
        themeNames.put(10, "theme11");
        themeNames.put(11, "theme12");
    }

    /**
     * Theme name shared by every getter. Null means no random pick has been made yet. In fixed
     * mode getCurrentTheme overwrites it with the setting on every call, and resetCurrentTheme
     * sets it back to null.
     */
    private static String currentTheme = null;

    /**
     * Colors the status bar with the theme's nor color (via getStatusBarColor) and passes true to
     * setLightStatusBarIcons, which clears the light-status-bar flag in every theme, so the system
     * draws light icons over the themed color.
     */
    public static void applyStatusBarDark(Activity activity) {
        setStatusBarColor(activity, getStatusBarColor());
        setLightStatusBarIcons(activity, true);
    }

    /**
     * Uses the light/dark action bar color instead of the per-theme color. Passing false makes
     * setLightStatusBarIcons set the light-status-bar flag only when isDarkTheme is false, giving
     * dark icons on the light bar and light icons on the dark bar.
     */
    public static void applyStatusBarLight(Activity activity) {
        setStatusBarColor(activity, getActionbarColor());
        setLightStatusBarIcons(activity, false);
    }

    /**
     * Acts only on API 21 and later, where Window.setStatusBarColor exists; on older devices the
     * call does nothing and the bar keeps its default look.
     */
    private static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window paints the status bar color only when the bar is not translucent and the
            // window draws the system bar backgrounds itself, so both flag changes must come
            // before setStatusBarColor or the color has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

    }

    /**
     * Needs API 23, where the light-status-bar flag was added. With isDark true the bit is cleared
     * whatever the theme; with false it is set only for themes isDarkTheme reports as not dark.
     * Example: theme2 with false sets the bit, theme1 with false clears it.
     */
    private static void setLightStatusBarIcons(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // Starts from the decor view's current flags so that only one bit changes and any
            // other system UI flags set elsewhere survive the write below.
            int visibility = window.getDecorView().getSystemUiVisibility();
            // Both conditions must hold to set the bit; a dark theme or a true argument falls
            // through to the clearing branch.
            if (!isDarkTheme() && !isDark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // AND with the inverted mask removes just this bit, leaving the rest of the
                // visibility word unchanged.
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(visibility);
        }

    }

    /**
     * Compares the name with contentEquals down a chain, starting from the theme1 drawable. theme1
     * and any name outside theme1..theme12 therefore return the theme1 selector. The other
     * chain-based getters share this fallback, unlike the switch-based ones further down, which
     * fall back to theme2.
     */
    public static int getSelectorBackgroundRes() {
        // contentEquals is called on this value, so getCurrentTheme must return a non-null name
        // here.
        String theme = getCurrentTheme();
        int result = R.drawable.selector_background_rectangle_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_background_rectangle_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_background_rectangle_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_background_rectangle_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_background_rectangle_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_background_rectangle_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_background_rectangle_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_background_rectangle_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_background_rectangle_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_background_rectangle_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_background_rectangle_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_background_rectangle_ntheme_12;
        }

        return result;
    }

    /**
     * Same chain and theme1 fallback as getSelectorBackgroundRes, for the "pre" variant of the
     * main slide background; each name from theme2 to theme12 selects the drawable with its own
     * number.
     */
    public static int getMainSlidePreBackgroundRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_main_slide_rounded_background_pre_ntheme1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_main_slide_rounded_background_pre_ntheme12;
        }

        return result;
    }

    /**
     * Companion to getMainSlidePreBackgroundRes for the plain slide background. Both read the
     * theme separately, so a caller using the pair gets matching numbers as long as currentTheme
     * does not change between the two calls.
     */
    public static int getMainSlideBackgroundRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_main_slide_rounded_background_ntheme1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_main_slide_rounded_background_ntheme12;
        }

        return result;
    }

    /**
     * Each of the twelve names has its own favorite icon; there is no light/dark sharing, so
     * adding a theme needs a new branch here and a matching drawable, otherwise the new theme
     * shows the theme1 icon.
     */
    public static int getFavoriteIconRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.icon_favorite_theme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.icon_favorite_theme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.icon_favorite_theme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.icon_favorite_theme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.icon_favorite_theme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.icon_favorite_theme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.icon_favorite_theme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.icon_favorite_theme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.icon_favorite_theme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.icon_favorite_theme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.icon_favorite_theme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.icon_favorite_theme_12;
        }

        return result;
    }

    /**
     * Per-theme background selector for the hidden state of the word content container, found with
     * the same contentEquals chain and theme1 fallback as the getters above.
     */
    public static int getWordContentHideLayoutRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_word_content_container_hide_layout_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_word_content_container_hide_layout_ntheme_12;
        }

        return result;
    }

    /**
     * Per-theme checkbox drawable. getCheckboxDrawableRes further down is a separate lookup that
     * follows only the light/dark split, so the two can give different checkbox looks for the same
     * theme.
     */
    public static int getCheckboxRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.checkbox_theme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.checkbox_theme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.checkbox_theme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.checkbox_theme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.checkbox_theme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.checkbox_theme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.checkbox_theme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.checkbox_theme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.checkbox_theme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.checkbox_theme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.checkbox_theme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.checkbox_theme_12;
        }

        return result;
    }

    /**
     * Left segment of the study-mode control. The four study-mode getters use identical chains and
     * the same theme1 fallback, so segments built from them always come from the same theme
     * number.
     */
    public static int getStudyModeLeftRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_setting_study_mode_left_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_setting_study_mode_left_ntheme_12;
        }

        return result;
    }

    /**
     * Right segment of the study-mode control; theme12 gives
     * selector_setting_study_mode_right_ntheme_12, unknown names the theme1 drawable.
     */
    public static int getStudyModeRightRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_setting_study_mode_right_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_setting_study_mode_right_ntheme_12;
        }

        return result;
    }

    /**
     * Center segment of the study-mode control, looked up exactly like the left and right
     * segments.
     */
    public static int getStudyModeCenterRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_setting_study_mode_center_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_setting_study_mode_center_ntheme_12;
        }

        return result;
    }

    /**
     * Study-mode "all" segment, with the same twelve branches and theme1 fallback as the other
     * three segment getters.
     */
    public static int getStudyModeAllRes() {
        String theme = getCurrentTheme();
        int result = R.drawable.selector_setting_study_mode_all_ntheme_1;
        if (theme.contentEquals("theme2")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_2;
        } else if (theme.contentEquals("theme3")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_3;
        } else if (theme.contentEquals("theme4")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_4;
        } else if (theme.contentEquals("theme5")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_5;
        } else if (theme.contentEquals("theme6")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_6;
        } else if (theme.contentEquals("theme7")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_7;
        } else if (theme.contentEquals("theme8")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_8;
        } else if (theme.contentEquals("theme9")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_9;
        } else if (theme.contentEquals("theme10")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_10;
        } else if (theme.contentEquals("theme11")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_11;
        } else if (theme.contentEquals("theme12")) {
            result = R.drawable.selector_setting_study_mode_all_ntheme_12;
        }

        return result;
    }

    /**
     * Chooses between two color IDs by isDarkTheme, then resolves the chosen ID to a packed ARGB
     * int through the application context, so the result is a color value, not a resource ID;
     * applySettingItemStyle passes it straight to setTextColor.
     */
    public static int getSettingItemTitleColor() {
        int color = R.color.setting_item_title_light;
        if (isDarkTheme()) {
            color = R.color.setting_item_title_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Same light/dark choice as getSettingItemTitleColor, for the secondary line of a setting
     * item; it also returns a resolved color, not an ID.
     */
    public static int getSettingItemSummaryColor() {
        int color = R.color.setting_item_summary_light;
        if (isDarkTheme()) {
            color = R.color.setting_item_summary_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Two-step lookup shared by the switch-based getters. The name's hashCode selects a case and
     * equals confirms the name, storing a small index; a second switch then maps the index to a
     * drawable. Because equals is checked, two strings with the same hash cannot pick the wrong
     * index.
     */
    public static int getDialogHeaderRes() {
        String theme = getCurrentTheme();
        // -1 marks an unmatched name. The stored values run theme1→0, theme2→1, then theme3→3 up
        // to theme12→12; 2 is never assigned, so from theme3 on each index equals the theme
        // number.
        byte index = -1;
        // A name whose hash matches no label, or matches a label but fails equals, leaves index at
        // -1.
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            // The last case needs no break because nothing follows it in the switch.
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        // Case 1 shares its body with default, so theme2 and every unmatched name (index -1) get
        // the theme2 header, and result is assigned on every path through the switch.
        switch (index) {
            case 0:
                result = R.drawable.dialog_header_theme_1;
                break;
            case 1:
            default:
                result = R.drawable.dialog_header_theme_2;
                break;
            case 3:
                result = R.drawable.dialog_header_theme_3;
                break;
            case 4:
                result = R.drawable.dialog_header_theme_4;
                break;
            case 5:
                result = R.drawable.dialog_header_theme_5;
                break;
            case 6:
                result = R.drawable.dialog_header_theme_6;
                break;
            case 7:
                result = R.drawable.dialog_header_theme_7;
                break;
            case 8:
                result = R.drawable.dialog_header_theme_8;
                break;
            case 9:
                result = R.drawable.dialog_header_theme_9;
                break;
            case 10:
                result = R.drawable.dialog_header_theme_10;
                break;
            case 11:
                result = R.drawable.dialog_header_theme_11;
                break;
            case 12:
                result = R.drawable.dialog_header_theme_12;
        }

        return result;
    }

    /**
     * Same index lookup as getDialogHeaderRes. Example: theme7 hits its hash case, passes equals,
     * stores 7 and returns icon_tts_theme7; an unexpected setting value stores nothing and returns
     * the theme2 icon.
     */
    public static int getTtsIconRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        // As in the other switch-based getters, default shares its body with case 1 so that result
        // is always assigned.
        switch (index) {
            case 0:
                result = R.drawable.icon_tts_theme1;
                break;
            case 1:
            default:
                result = R.drawable.icon_tts_theme2;
                break;
            case 3:
                result = R.drawable.icon_tts_theme3;
                break;
            case 4:
                result = R.drawable.icon_tts_theme4;
                break;
            case 5:
                result = R.drawable.icon_tts_theme5;
                break;
            case 6:
                result = R.drawable.icon_tts_theme6;
                break;
            case 7:
                result = R.drawable.icon_tts_theme7;
                break;
            case 8:
                result = R.drawable.icon_tts_theme8;
                break;
            case 9:
                result = R.drawable.icon_tts_theme9;
                break;
            case 10:
                result = R.drawable.icon_tts_theme10;
                break;
            case 11:
                result = R.drawable.icon_tts_theme11;
                break;
            case 12:
                result = R.drawable.icon_tts_theme12;
        }

        return result;
    }

    /**
     * With isDark false each theme gets its own round color drawable; with isDark true the twelve
     * themes collapse into six drawables, one per pair. applyThemeBackgroundAndTextStyle feeds its
     * lastQuiz flag in as isDark.
     */
    public static int getRoundButtonColorRes(boolean isDark) {
        String theme = getCurrentTheme();
        int bgRes;
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        // The index computed above is the same in both branches; only the mapping from index to
        // drawable differs.
        if (isDark) {
            // Theme pairs share the darker variant of the pair.
            switch (index) {
                // Example: theme3 stores 3 and theme4 stores 4, and both return
                // button_round_color_theme_4.
                case 3:
                case 4:
                    bgRes = R.drawable.button_round_color_theme_4;
                    break;
                case 5:
                case 6:
                    bgRes = R.drawable.button_round_color_theme_6;
                    break;
                case 7:
                case 8:
                    bgRes = R.drawable.button_round_color_theme_8;
                    break;
                case 9:
                case 10:
                    bgRes = R.drawable.button_round_color_theme_10;
                    break;
                case 11:
                case 12:
                    bgRes = R.drawable.button_round_color_theme_12;
                    break;
                // Indices 0, 1 and -1 all land here, so theme1, theme2 and unknown names share the
                // theme_2 drawable when isDark is true.
                default:
                    bgRes = R.drawable.button_round_color_theme_2;
                    break;
            }
        } else {
            // One drawable per index; case 1 and default share theme_2, so every path assigns
            // bgRes before the return.
            switch (index) {
                case 0:
                    bgRes = R.drawable.button_round_color_theme_1;
                    break;
                case 1:
                default:
                    bgRes = R.drawable.button_round_color_theme_2;
                    break;
                case 3:
                    bgRes = R.drawable.button_round_color_theme_3;
                    break;
                case 4:
                    bgRes = R.drawable.button_round_color_theme_4;
                    break;
                case 5:
                    bgRes = R.drawable.button_round_color_theme_5;
                    break;
                case 6:
                    bgRes = R.drawable.button_round_color_theme_6;
                    break;
                case 7:
                    bgRes = R.drawable.button_round_color_theme_7;
                    break;
                case 8:
                    bgRes = R.drawable.button_round_color_theme_8;
                    break;
                case 9:
                    bgRes = R.drawable.button_round_color_theme_9;
                    break;
                case 10:
                    bgRes = R.drawable.button_round_color_theme_10;
                    break;
                case 11:
                    bgRes = R.drawable.button_round_color_theme_11;
                    break;
                case 12:
                    bgRes = R.drawable.button_round_color_theme_12;
            }
        }

        return bgRes;
    }

    /**
     * Round button background with a drawable for each theme, used by applyThemeButton; same index
     * mapping and theme2 fallback as getDialogHeaderRes.
     */
    public static int getRoundButtonRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.drawable.button_round_theme_1;
                break;
            case 1:
            default:
                result = R.drawable.button_round_theme_2;
                break;
            case 3:
                result = R.drawable.button_round_theme_3;
                break;
            case 4:
                result = R.drawable.button_round_theme_4;
                break;
            case 5:
                result = R.drawable.button_round_theme_5;
                break;
            case 6:
                result = R.drawable.button_round_theme_6;
                break;
            case 7:
                result = R.drawable.button_round_theme_7;
                break;
            case 8:
                result = R.drawable.button_round_theme_8;
                break;
            case 9:
                result = R.drawable.button_round_theme_9;
                break;
            case 10:
                result = R.drawable.button_round_theme_10;
                break;
            case 11:
                result = R.drawable.button_round_theme_11;
                break;
            case 12:
                result = R.drawable.button_round_theme_12;
        }

        return result;
    }

    /**
     * Shorthand for getLittleRoundButtonRes(false), which gives each theme its own little round
     * button.
     */
    public static int getDefaultLittleRoundButtonRes() {
        return getLittleRoundButtonRes(false);
    }

    /**
     * complete true picks the drawable shared by a theme pair, as getRoundButtonColorRes does for
     * isDark; false picks the theme's own drawable. Both switches have a default, so bgRes is
     * always set from the theme.
     */
    public static int getLittleRoundButtonRes(boolean complete) {
        String theme = getCurrentTheme();
        int bgRes = R.drawable.button_little_round_theme_1;
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        if (complete) {
            // Theme pairs share the darker variant of the pair.
            switch (index) {
                // Example: theme5 (index 5) and theme6 (index 6) both return
                // button_little_round_theme_6 when complete is true.
                case 3:
                case 4:
                    bgRes = R.drawable.button_little_round_theme_4;
                    break;
                case 5:
                case 6:
                    bgRes = R.drawable.button_little_round_theme_6;
                    break;
                case 7:
                case 8:
                    bgRes = R.drawable.button_little_round_theme_8;
                    break;
                case 9:
                case 10:
                    bgRes = R.drawable.button_little_round_theme_10;
                    break;
                case 11:
                case 12:
                    bgRes = R.drawable.button_little_round_theme_12;
                    break;
                // Indices 0, 1 and -1 reach this default, so theme1, theme2 and unknown names get
                // the theme_2 drawable in the complete state.
                default:
                    bgRes = R.drawable.button_little_round_theme_2;
                    break;
            }
        } else {
            // Without complete, theme1 keeps its own drawable and only theme2 and unmatched names
            // share theme_2.
            switch (index) {
                case 0:
                    bgRes = R.drawable.button_little_round_theme_1;
                    break;
                case 1:
                default:
                    bgRes = R.drawable.button_little_round_theme_2;
                    break;
                case 3:
                    bgRes = R.drawable.button_little_round_theme_3;
                    break;
                case 4:
                    bgRes = R.drawable.button_little_round_theme_4;
                    break;
                case 5:
                    bgRes = R.drawable.button_little_round_theme_5;
                    break;
                case 6:
                    bgRes = R.drawable.button_little_round_theme_6;
                    break;
                case 7:
                    bgRes = R.drawable.button_little_round_theme_7;
                    break;
                case 8:
                    bgRes = R.drawable.button_little_round_theme_8;
                    break;
                case 9:
                    bgRes = R.drawable.button_little_round_theme_9;
                    break;
                case 10:
                    bgRes = R.drawable.button_little_round_theme_10;
                    break;
                case 11:
                    bgRes = R.drawable.button_little_round_theme_11;
                    break;
                case 12:
                    bgRes = R.drawable.button_little_round_theme_12;
            }
        }

        return bgRes;
    }

    /**
     * Only the themes isDarkTheme counts as dark (theme1, theme3, … theme11) get a
     * button_setting_round drawable. The even-numbered themes and the fallback reuse button_round
     * drawables, so for them applyThemeSettingButton and applyThemeButton show the same
     * background.
     */
    public static int getSettingRoundButtonRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.drawable.button_setting_round_theme_1;
                break;
            // theme2 and unknown names share button_round_theme_2, the same drawable
            // getRoundButtonRes returns for them.
            case 1:
            default:
                result = R.drawable.button_round_theme_2;
                break;
            case 3:
                result = R.drawable.button_setting_round_theme_3;
                break;
            case 4:
                result = R.drawable.button_round_theme_4;
                break;
            case 5:
                result = R.drawable.button_setting_round_theme_5;
                break;
            case 6:
                result = R.drawable.button_round_theme_6;
                break;
            case 7:
                result = R.drawable.button_setting_round_theme_7;
                break;
            case 8:
                result = R.drawable.button_round_theme_8;
                break;
            case 9:
                result = R.drawable.button_setting_round_theme_9;
                break;
            case 10:
                result = R.drawable.button_round_theme_10;
                break;
            case 11:
                result = R.drawable.button_setting_round_theme_11;
                break;
            case 12:
                result = R.drawable.button_round_theme_12;
        }

        return result;
    }

    /**
     * Per-theme background for quiz example buttons, found with the same hash-and-equals index and
     * theme2 fallback; theme10 stores 10 and returns button_quiz_example_theme_10.
     */
    public static int getQuizExampleButtonRes() {
        int buttonRes = R.drawable.button_quiz_example_theme_1;
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        // The switch replaces buttonRes on every path, including the default that covers index -1.
        switch (index) {
            case 0:
                buttonRes = R.drawable.button_quiz_example_theme_1;
                break;
            case 1:
            default:
                buttonRes = R.drawable.button_quiz_example_theme_2;
                break;
            case 3:
                buttonRes = R.drawable.button_quiz_example_theme_3;
                break;
            case 4:
                buttonRes = R.drawable.button_quiz_example_theme_4;
                break;
            case 5:
                buttonRes = R.drawable.button_quiz_example_theme_5;
                break;
            case 6:
                buttonRes = R.drawable.button_quiz_example_theme_6;
                break;
            case 7:
                buttonRes = R.drawable.button_quiz_example_theme_7;
                break;
            case 8:
                buttonRes = R.drawable.button_quiz_example_theme_8;
                break;
            case 9:
                buttonRes = R.drawable.button_quiz_example_theme_9;
                break;
            case 10:
                buttonRes = R.drawable.button_quiz_example_theme_10;
                break;
            case 11:
                buttonRes = R.drawable.button_quiz_example_theme_11;
                break;
            case 12:
                buttonRes = R.drawable.button_quiz_example_theme_12;
        }

        return buttonRes;
    }

    /**
     * Thumb drawable for a seek bar. styleSeekBar calls this right after getSeekbarProgressRes;
     * each reads the theme on its own, and in random mode both see the same cached name unless
     * resetCurrentTheme runs in between.
     */
    public static int getSeekbarThumbRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        int result = R.drawable.seekbar_theme_1_thumb;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        // Same index-to-resource mapping as the other switch-based getters; default and case 1
        // share the theme 2 thumb.
        switch (index) {
            case 0:
                result = R.drawable.seekbar_theme_1_thumb;
                break;
            case 1:
            default:
                result = R.drawable.seekbar_theme_2_thumb;
                break;
            case 3:
                result = R.drawable.seekbar_theme_3_thumb;
                break;
            case 4:
                result = R.drawable.seekbar_theme_4_thumb;
                break;
            case 5:
                result = R.drawable.seekbar_theme_5_thumb;
                break;
            case 6:
                result = R.drawable.seekbar_theme_6_thumb;
                break;
            case 7:
                result = R.drawable.seekbar_theme_7_thumb;
                break;
            case 8:
                result = R.drawable.seekbar_theme_8_thumb;
                break;
            case 9:
                result = R.drawable.seekbar_theme_9_thumb;
                break;
            case 10:
                result = R.drawable.seekbar_theme_10_thumb;
                break;
            case 11:
                result = R.drawable.seekbar_theme_11_thumb;
                break;
            case 12:
                result = R.drawable.seekbar_theme_12_thumb;
        }

        return result;
    }

    /**
     * Track drawable for a seek bar, chosen by the same index as getSeekbarThumbRes so track and
     * thumb come from one theme.
     */
    public static int getSeekbarProgressRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        int result = R.drawable.seekbar_theme_1_prgress;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        // Unknown names (index -1) and theme2 both get the theme 2 progress drawable here.
        switch (index) {
            case 0:
                result = R.drawable.seekbar_theme_1_prgress;
                break;
            case 1:
            default:
                result = R.drawable.seekbar_theme_2_prgress;
                break;
            case 3:
                result = R.drawable.seekbar_theme_3_prgress;
                break;
            case 4:
                result = R.drawable.seekbar_theme_4_prgress;
                break;
            case 5:
                result = R.drawable.seekbar_theme_5_prgress;
                break;
            case 6:
                result = R.drawable.seekbar_theme_6_prgress;
                break;
            case 7:
                result = R.drawable.seekbar_theme_7_prgress;
                break;
            case 8:
                result = R.drawable.seekbar_theme_8_prgress;
                break;
            case 9:
                result = R.drawable.seekbar_theme_9_prgress;
                break;
            case 10:
                result = R.drawable.seekbar_theme_10_prgress;
                break;
            case 11:
                result = R.drawable.seekbar_theme_11_prgress;
                break;
            case 12:
                result = R.drawable.seekbar_theme_12_prgress;
        }

        return result;
    }

    /**
     * Resolves the nor color ID from getNorColorRes into a color value; applyStatusBarDark paints
     * the status bar with it.
     */
    public static int getStatusBarColor() {
        int statusBarColor = BaseApplication2.getAppContext().getResources().getColor(getNorColorRes());
        return statusBarColor;
    }

    /**
     * Per-theme nor color IDs. This method returns the ID, not the color, so callers that need a
     * value must resolve it as getStatusBarColor does.
     */
    public static int getNorColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        // Example: theme11 stores 11 and returns nor_theme11; a name such as an unexpected setting
        // value returns nor_theme2.
        switch (index) {
            case 0:
                result = R.color.nor_theme1;
                break;
            case 1:
            default:
                result = R.color.nor_theme2;
                break;
            case 3:
                result = R.color.nor_theme3;
                break;
            case 4:
                result = R.color.nor_theme4;
                break;
            case 5:
                result = R.color.nor_theme5;
                break;
            case 6:
                result = R.color.nor_theme6;
                break;
            case 7:
                result = R.color.nor_theme7;
                break;
            case 8:
                result = R.color.nor_theme8;
                break;
            case 9:
                result = R.color.nor_theme9;
                break;
            case 10:
                result = R.color.nor_theme10;
                break;
            case 11:
                result = R.color.nor_theme11;
                break;
            case 12:
                result = R.color.nor_theme12;
        }

        return result;
    }

    /**
     * The value returned here is resolved from getHighlightColorRes, so it is the theme's
     * highlight color; the nor_theme IDs are resolved by getStatusBarColor instead.
     */
    public static int getNorColor() {
        int color = BaseApplication2.getAppContext().getResources().getColor(getHighlightColorRes());
        return color;
    }

    /**
     * Per-theme highlight color IDs, looked up with the same hash-and-equals index; getNorColor is
     * the method in this class that resolves them.
     */
    public static int getHighlightColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        // Default shares the theme2 branch so result is always set before return.
        switch (index) {
            case 0:
                result = R.color.highlight_theme1;
                break;
            case 1:
            default:
                result = R.color.highlight_theme2;
                break;
            case 3:
                result = R.color.highlight_theme3;
                break;
            case 4:
                result = R.color.highlight_theme4;
                break;
            case 5:
                result = R.color.highlight_theme5;
                break;
            case 6:
                result = R.color.highlight_theme6;
                break;
            case 7:
                result = R.color.highlight_theme7;
                break;
            case 8:
                result = R.color.highlight_theme8;
                break;
            case 9:
                result = R.color.highlight_theme9;
                break;
            case 10:
                result = R.color.highlight_theme10;
                break;
            case 11:
                result = R.color.highlight_theme11;
                break;
            case 12:
                result = R.color.highlight_theme12;
        }

        return result;
    }

    /**
     * Returns a ColorStateList, so a view applying it can vary the color with its state; the ID
     * comes from getMainContentColorRes and is resolved through the application context.
     */
    public static ColorStateList getMainContentColorStateList() {
        ColorStateList mainContentColor = BaseApplication2.getAppContext().getResources().getColorStateList(getMainContentColorRes());
        return mainContentColor;
    }

    /**
     * Per-theme main content color IDs; the same index mapping and theme2 fallback as the other
     * switch-based getters.
     */
    public static int getMainContentColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.color.main_content_theme1;
                break;
            case 1:
            default:
                result = R.color.main_content_theme2;
                break;
            case 3:
                result = R.color.main_content_theme3;
                break;
            case 4:
                result = R.color.main_content_theme4;
                break;
            case 5:
                result = R.color.main_content_theme5;
                break;
            case 6:
                result = R.color.main_content_theme6;
                break;
            case 7:
                result = R.color.main_content_theme7;
                break;
            case 8:
                result = R.color.main_content_theme8;
                break;
            case 9:
                result = R.color.main_content_theme9;
                break;
            case 10:
                result = R.color.main_content_theme10;
                break;
            case 11:
                result = R.color.main_content_theme11;
                break;
            case 12:
                result = R.color.main_content_theme12;
        }

        return result;
    }

    /**
     * Resolves getMainContentNorColorRes to a single color value rather than a state list, unlike
     * getMainContentColorStateList.
     */
    public static int getMainContentNorColor() {
        int colorRes = getMainContentNorColorRes();
        return BaseApplication2.getAppContext().getResources().getColor(colorRes);
    }

    /**
     * Per-theme "nor" variant of the main content color. Example: theme4 stores 4 and returns
     * main_content_nor_theme4.
     */
    public static int getMainContentNorColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.color.main_content_nor_theme1;
                break;
            case 1:
            default:
                result = R.color.main_content_nor_theme2;
                break;
            case 3:
                result = R.color.main_content_nor_theme3;
                break;
            case 4:
                result = R.color.main_content_nor_theme4;
                break;
            case 5:
                result = R.color.main_content_nor_theme5;
                break;
            case 6:
                result = R.color.main_content_nor_theme6;
                break;
            case 7:
                result = R.color.main_content_nor_theme7;
                break;
            case 8:
                result = R.color.main_content_nor_theme8;
                break;
            case 9:
                result = R.color.main_content_nor_theme9;
                break;
            case 10:
                result = R.color.main_content_nor_theme10;
                break;
            case 11:
                result = R.color.main_content_nor_theme11;
                break;
            case 12:
                result = R.color.main_content_nor_theme12;
        }

        return result;
    }

    /**
     * Resolves the "pre" variant of the main content color to a color value, paired with
     * getMainContentNorColor.
     */
    public static int getMainContentPreColor() {
        int color = BaseApplication2.getAppContext().getResources().getColor(getMainContentPreColorRes());
        return color;
    }

    /**
     * Per-theme "pre" main content color IDs, chosen with the same index as the "nor" variant so
     * the two stay matched for one theme.
     */
    public static int getMainContentPreColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.color.main_content_pre_theme1;
                break;
            case 1:
            default:
                result = R.color.main_content_pre_theme2;
                break;
            case 3:
                result = R.color.main_content_pre_theme3;
                break;
            case 4:
                result = R.color.main_content_pre_theme4;
                break;
            case 5:
                result = R.color.main_content_pre_theme5;
                break;
            case 6:
                result = R.color.main_content_pre_theme6;
                break;
            case 7:
                result = R.color.main_content_pre_theme7;
                break;
            case 8:
                result = R.color.main_content_pre_theme8;
                break;
            case 9:
                result = R.color.main_content_pre_theme9;
                break;
            case 10:
                result = R.color.main_content_pre_theme10;
                break;
            case 11:
                result = R.color.main_content_pre_theme11;
                break;
            case 12:
                result = R.color.main_content_pre_theme12;
        }

        return result;
    }

    /**
     * Same color in every theme and in both light and dark groups; it does not call
     * getCurrentTheme.
     */
    public static int getPointColor() {
        int pointColor = BaseApplication2.getAppContext().getResources().getColor(R.color.point_color);
        return pointColor;
    }

    /**
     * Resolves the per-theme text_tts_light ID into a ColorStateList through the application
     * context.
     */
    public static ColorStateList getTextTtsLightColorStateList() {
        ColorStateList textTtsLightColor = BaseApplication2.getAppContext().getResources().getColorStateList(getTextTtsLightColorRes());
        return textTtsLightColor;
    }

    /**
     * Per-theme IDs for the state list above; unknown names return the theme2 ID, like every
     * switch-based getter.
     */
    public static int getTextTtsLightColorRes() {
        String theme = getCurrentTheme();
        byte index = -1;
        switch (theme.hashCode()) {
            case -874822776:
                if (theme.equals("theme1")) {
                    index = 0;
                }
                break;
            case -874822775:
                if (theme.equals("theme2")) {
                    index = 1;
                }
                break;
            case -874822774:
                if (theme.equals("theme3")) {
                    index = 3;
                }
                break;
            case -874822773:
                if (theme.equals("theme4")) {
                    index = 4;
                }
                break;
            case -874822772:
                if (theme.equals("theme5")) {
                    index = 5;
                }
                break;
            case -874822771:
                if (theme.equals("theme6")) {
                    index = 6;
                }
                break;
            case -874822770:
                if (theme.equals("theme7")) {
                    index = 7;
                }
                break;
            case -874822769:
                if (theme.equals("theme8")) {
                    index = 8;
                }
                break;
            case -874822768:
                if (theme.equals("theme9")) {
                    index = 9;
                }
                break;
            case -1349702232:
                if (theme.equals("theme10")) {
                    index = 10;
                }
                break;
            case -1349702231:
                if (theme.equals("theme11")) {
                    index = 11;
                }
                break;
            case -1349702230:
                if (theme.equals("theme12")) {
                    index = 12;
                }
        }

        int result;
        switch (index) {
            case 0:
                result = R.color.text_tts_light_theme1;
                break;
            case 1:
            default:
                result = R.color.text_tts_light_theme2;
                break;
            case 3:
                result = R.color.text_tts_light_theme3;
                break;
            case 4:
                result = R.color.text_tts_light_theme4;
                break;
            case 5:
                result = R.color.text_tts_light_theme5;
                break;
            case 6:
                result = R.color.text_tts_light_theme6;
                break;
            case 7:
                result = R.color.text_tts_light_theme7;
                break;
            case 8:
                result = R.color.text_tts_light_theme8;
                break;
            case 9:
                result = R.color.text_tts_light_theme9;
                break;
            case 10:
                result = R.color.text_tts_light_theme10;
                break;
            case 11:
                result = R.color.text_tts_light_theme11;
                break;
            case 12:
                result = R.color.text_tts_light_theme12;
        }

        return result;
    }

    /**
     * Loads both drawables through the application's Resources rather than the seek bar's own
     * context, then sets the track before the thumb.
     */
    public static void styleSeekBar(SeekBar seekBar) {
        Resources resources = BaseApplication2.getAppContext().getResources();
        Drawable progressDrawable = resources.getDrawable(getSeekbarProgressRes());
        seekBar.setProgressDrawable(progressDrawable);
        Drawable thumbDrawable = resources.getDrawable(getSeekbarThumbRes());
        seekBar.setThumb(thumbDrawable);
    }

    /**
     * Passes null text and image with lastQuiz false, so only the background changes, plus the
     * text color if the view is a Button.
     */
    public static void applyThemeBackground(View view) {
        applyThemeBackgroundAndTextStyle(view, null, null, false);
    }

    /**
     * Same as applyThemeBackground but also styles the optional text and image; lastQuiz stays
     * false, so the theme's own round color drawable is used.
     */
    public static void applyThemeBackgroundAndText(View view, TextView text, ImageView imageView) {
        applyThemeBackgroundAndTextStyle(view, text, imageView, false);
    }

    /**
     * lastQuiz selects the pair-shared drawable through getRoundButtonColorRes. A Button view gets
     * its own text colored and the text argument is ignored; otherwise a non-null text gets the
     * color and the bold font. A non-null image is tinted white.
     */
    public static void applyThemeBackgroundAndTextStyle(View view, TextView text, ImageView imageView, boolean lastQuiz) {
        view.setBackgroundResource(getRoundButtonColorRes(lastQuiz));
        // The Button check runs first, so for a Button view both the text argument and the font
        // call are skipped.
        if (view instanceof Button) {
            ((Button)view).setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
        } else if (text != null) {
            text.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
            TypefaceHelper.setFont(text, "font/Quicksand-Bold.ttf");
        }

        // The white filter stays on the image until cleared, for example by applyWhiteButton.
        if (imageView != null) {
            imageView.setColorFilter(BaseApplication2.getAppContext().getResources().getColor(R.color.white));
        }

    }

    /**
     * getTextColorStateList(true) returns text_light in every theme, so the text color here does
     * not follow isDarkTheme; only the background varies per theme.
     */
    public static void applyThemeButton(Button button) {
        ColorStateList text = getTextColorStateList(true);
        button.setBackgroundResource(getRoundButtonRes());
        button.setTextColor(text);
    }

    /**
     * With grayText false the text color follows the light/dark split, unlike applyThemeButton;
     * the background comes from getSettingRoundButtonRes.
     */
    public static void applyThemeSettingButton(Button button) {
        ColorStateList textColor = getTextColorStateList(false);
        button.setBackgroundResource(getSettingRoundButtonRes());
        button.setTextColor(textColor);
    }

    /**
     * Theme-independent white style. text is used without a null check, so it must be non-null,
     * while imageView may be null. clearColorFilter removes a tint such as the white one set by
     * applyThemeBackgroundAndTextStyle, so a view can switch between the two styles.
     */
    public static void applyWhiteButton(View view, TextView text, ImageView imageView) {
        view.setBackgroundResource(R.drawable.button_round_white);
        text.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.white_button_text));
        TypefaceHelper.setFont(text, "font/Quicksand-Bold.ttf");
        if (imageView != null) {
            imageView.clearColorFilter();
        }

    }

    /**
     * Dialog button in the normal state, following the light/dark split.
     */
    public static void applyDialogButton(Button button) {
        applyDialogButtonStyle(button, false);
    }

    /**
     * lastQuiz true forces the light dialog background and light text whatever the theme; false
     * follows isDarkTheme through getButtonDialogRes and getDialogButtonTextColorStateList. The
     * bold font is set in both cases.
     */
    public static void applyDialogButtonStyle(Button button, boolean lastQuiz) {
        if (lastQuiz) {
            button.setBackgroundResource(R.drawable.button_dialog_light);
            button.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_light));
        } else {
            button.setBackgroundResource(getButtonDialogRes());
            button.setTextColor(getDialogButtonTextColorStateList());
        }

        TypefaceHelper.setFont(button, "font/Quicksand-Bold.ttf");
    }

    /**
     * Dark themes get the prev_nor_bk icon and light themes prev_nor_lit; the background always
     * matches the dialog buttons through getButtonDialogRes.
     */
    public static void applyPrevButtonIcon(ImageButton imageButton) {
        if (isDarkTheme()) {
            imageButton.setImageResource(R.drawable.prev_nor_bk);
        } else {
            imageButton.setImageResource(R.drawable.prev_nor_lit);
        }

        imageButton.setBackgroundResource(getButtonDialogRes());
    }

    /**
     * Mirror of applyPrevButtonIcon for the next button, with the same dialog background.
     */
    public static void applyNextButtonIcon(ImageButton imageButton) {
        if (isDarkTheme()) {
            imageButton.setImageResource(R.drawable.next_nor_bk);
        } else {
            imageButton.setImageResource(R.drawable.next_nor_lit);
        }

        imageButton.setBackgroundResource(getButtonDialogRes());
    }

    /**
     * Sets background, text color and the bold font together, so the header looks the same
     * whichever state it was in before.
     */
    public static void applyDetailHeaderStyle(TextView text) {
        if (isDarkTheme()) {
            text.setBackgroundResource(R.drawable.detail_header_dark);
            text.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_dark));
        } else {
            text.setBackgroundResource(R.drawable.detail_header_light);
            text.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_light));
        }

        TypefaceHelper.setFont(text, "font/Quicksand-Bold.ttf");
    }

    /**
     * Reuses the divider_button colors as the header text color, so the text stays in step with
     * getDividerButtonColor; no font is set here.
     */
    public static void applyDetailHeader2Style(TextView text) {
        if (isDarkTheme()) {
            text.setBackgroundResource(R.drawable.header_detail2_bg_dark);
            text.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.divider_button_dark));
        } else {
            text.setBackgroundResource(R.drawable.header_detail2_bg_light);
            text.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.divider_button_light));
        }

    }

    /**
     * Background by light/dark group; the title color comes from getSettingItemTitleColor, which
     * makes the same split.
     */
    public static void applySettingItemStyle(View viewGroup, TextView title) {
        if (isDarkTheme()) {
            viewGroup.setBackgroundResource(R.drawable.item_setting_bg_dark);
        } else {
            viewGroup.setBackgroundResource(R.drawable.item_setting_bg_light);
        }

        title.setTextColor(getSettingItemTitleColor());
    }

    /**
     * Uses literal hex colors rather than color resources, so these shades do not follow resource
     * overrides such as resource qualifiers; one pair is used for dark themes, another for light.
     */
    public static void applyGrayTextStyle(TextView text) {
        if (isDarkTheme()) {
            text.setTextColor(Color.parseColor("#7e7e7e"));
            text.setBackgroundColor(Color.parseColor("#353535"));
        } else {
            text.setTextColor(Color.parseColor("#4a4a4a"));
            text.setBackgroundColor(Color.parseColor("#e7e7e7"));
        }

        TypefaceHelper.setFont(text, "font/Quicksand-Bold.ttf");
    }

    /**
     * Item background by light/dark group, title in the theme's main text color from
     * getTextNorColor.
     */
    public static void applyItemStyle(View viewGroup, TextView title) {
        if (isDarkTheme()) {
            viewGroup.setBackgroundResource(R.drawable.item_bg_dark);
        } else {
            viewGroup.setBackgroundResource(R.drawable.item_bg_light);
        }

        title.setTextColor(getTextNorColor());
    }

    /**
     * Sets a plain background color rather than a drawable, so any selector set earlier by
     * applyItemStyle is replaced until applyItemStyle runs again.
     */
    public static void applySelectedItemStyle(View viewGroup, TextView title) {
        if (isDarkTheme()) {
            viewGroup.setBackgroundColor(BaseApplication2.getAppContext().getResources().getColor(R.color.bg_sel_dark));
        } else {
            viewGroup.setBackgroundColor(BaseApplication2.getAppContext().getResources().getColor(R.color.bg_sel_light));
        }

        title.setTextColor(getTextNorColor());
    }

    /**
     * Triangle image and bubble background are switched together so the pointer always matches the
     * bubble body.
     */
    public static void applyBubbleStyle(ImageView triangle, RelativeLayout bubble) {
        if (isDarkTheme()) {
            triangle.setImageResource(R.drawable.triangle_bk);
            bubble.setBackgroundResource(R.drawable.bubble_bg_dark);
        } else {
            triangle.setImageResource(R.drawable.triangle_lit);
            bubble.setBackgroundResource(R.drawable.bubble_bg_light);
        }

    }

    /**
     * Sets the container background and the three level icons from the same dark or light set, so
     * they never mix groups.
     */
    public static void applyLearnLevelLayout(LinearLayout layoutIcon, ImageView iconUnknown, ImageView iconUncertain, ImageView iconKnown) {
        Resources resources = BaseApplication2.getAppContext().getResources();
        if (isDarkTheme()) {
            layoutIcon.setBackgroundResource(R.drawable.learnlevel_button_bg_dark);
            iconUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_dark);
            iconUncertain.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
            iconKnown.setImageResource(R.drawable.icon_learnlevel_learned_dark);
        } else {
            layoutIcon.setBackgroundResource(R.drawable.learnlevel_button_bg_light);
            iconUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_light);
            iconUncertain.setImageResource(R.drawable.icon_learnlevel_uncertain_light);
            iconKnown.setImageResource(R.drawable.icon_learnlevel_learned_light);
        }

    }

    /**
     * Same dark or light icon sets as applyLearnLevelLayout, applied to buttons instead of plain
     * image views.
     */
    public static void applyLearnLevelButtons(ImageButton unknownLevel, ImageButton uncertainLevel, ImageButton knownLevel) {
        if (isDarkTheme()) {
            unknownLevel.setImageResource(R.drawable.icon_learnlevel_unknown_dark);
            uncertainLevel.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
            knownLevel.setImageResource(R.drawable.icon_learnlevel_learned_dark);
        } else {
            unknownLevel.setImageResource(R.drawable.icon_learnlevel_unknown_light);
            uncertainLevel.setImageResource(R.drawable.icon_learnlevel_uncertain_light);
            knownLevel.setImageResource(R.drawable.icon_learnlevel_learned_light);
        }

    }

    /**
     * The first and third texts get the theme-dependent main text color; the second gets
     * getTextSubColor, which is the same in all themes.
     */
    public static void applyTextColors3(TextView text1, TextView text2, TextView text3) {
        text1.setTextColor(getTextNorColor());
        text2.setTextColor(getTextSubColor());
        text3.setTextColor(getTextNorColor());
    }

    /**
     * Like applyBubbleStyle but on a LinearLayout, and both texts get one literal hex color chosen
     * by the light/dark group.
     */
    public static void applyBubbleTextStyle(LinearLayout viewGroup, ImageView iconBubble, TextView text, TextView titleText) {
        if (isDarkTheme()) {
            viewGroup.setBackgroundResource(R.drawable.bubble_bg_dark);
            iconBubble.setImageResource(R.drawable.triangle_bk);
            text.setTextColor(Color.parseColor("#cdcdcd"));
            titleText.setTextColor(Color.parseColor("#cdcdcd"));
        } else {
            viewGroup.setBackgroundResource(R.drawable.bubble_bg_light);
            iconBubble.setImageResource(R.drawable.triangle_lit);
            text.setTextColor(Color.parseColor("#6a7584"));
            titleText.setTextColor(Color.parseColor("#6a7584"));
        }

    }

    /**
     * Background by light/dark group and text in the main text color, so typed text stays readable
     * on either background.
     */
    public static void applyEditTextStyle(EditText editText) {
        if (isDarkTheme()) {
            editText.setBackgroundResource(R.drawable.edittext_dark);
        } else {
            editText.setBackgroundResource(R.drawable.edittext_light);
        }

        editText.setTextColor(getTextNorColor());
    }

    /**
     * Resolves the content background color for the current light/dark group; returns a color
     * value, not an ID.
     */
    public static int getContentBgColor() {
        int color = R.color.bg_content_light;
        if (isDarkTheme()) {
            color = R.color.bg_content_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Screen background color for the light/dark group, resolved to a value through the
     * application context.
     */
    public static int getBgColor() {
        int color = R.color.bg_light;
        if (isDarkTheme()) {
            color = R.color.bg_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Title bar background color, chosen and resolved the same way as getBgColor.
     */
    public static int getTitleBgColor() {
        int color = R.color.title_bg_light;
        if (isDarkTheme()) {
            color = R.color.title_bg_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Returns a drawable ID, not a resolved drawable; dark themes use detail_bg_black.
     */
    public static int getDetailBgRes() {
        int drawable = R.drawable.detail_bg_light;
        if (isDarkTheme()) {
            drawable = R.drawable.detail_bg_black;
        }

        return drawable;
    }

    /**
     * Drawable ID for example items on a detail screen, by light/dark group.
     */
    public static int getItemDetailExampleBgRes() {
        int drawable = R.drawable.item_bg_detail_example_light;
        if (isDarkTheme()) {
            drawable = R.drawable.item_bg_detail_example_dark;
        }

        return drawable;
    }

    /**
     * Same result as getFallbackTextColorList; both call getTextColorStateList(false).
     */
    public static ColorStateList getDefaultTextColorList() {
        return getTextColorStateList(false);
    }

    /**
     * grayText true returns text_light in every theme; false returns text_dark for dark themes and
     * text_light otherwise. Example: theme1 with false gives text_dark, theme1 with true gives
     * text_light.
     */
    public static ColorStateList getTextColorStateList(boolean grayText) {
        int color;
        if (grayText) {
            color = R.color.text_light;
        } else {
            color = R.color.text_light;
            if (isDarkTheme()) {
                color = R.color.text_dark;
            }
        }

        return BaseApplication2.getAppContext().getResources().getColorStateList(color);
    }

    /**
     * Main text color for the light/dark group, used by applyItemStyle, applySelectedItemStyle,
     * applyTextColors3 and applyEditTextStyle.
     */
    public static int getTextNorColor() {
        int color = R.color.text_nor_light;
        if (isDarkTheme()) {
            color = R.color.text_nor_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Identical to getDefaultTextColorList; both return the light/dark text state list.
     */
    public static ColorStateList getFallbackTextColorList() {
        return getTextColorStateList(false);
    }

    /**
     * One color for every theme; it does not call isDarkTheme.
     */
    public static int getTextSubColor() {
        int color = R.color.text_sub;
        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Returns the divider_button color as a state list; getDividerButtonColor gives the same
     * choice as a single color value.
     */
    public static ColorStateList getDividerButtonColorStateList() {
        int color = R.color.divider_button_light;
        if (isDarkTheme()) {
            color = R.color.divider_button_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColorStateList(color);
    }

    /**
     * Background color for the second detail area, by light/dark group.
     */
    public static int getDetailBg2Color() {
        int color = R.color.bg_detail2_light;
        if (isDarkTheme()) {
            color = R.color.bg_detail2_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Text color for the second detail area, chosen by the same split as getDetailBg2Color so text
     * and background stay in one group.
     */
    public static int getDetail2TextColor() {
        int color = R.color.text_detail2_light;
        if (isDarkTheme()) {
            color = R.color.text_detail2_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Used only by applyDialogButtonStyle when lastQuiz is false; lastQuiz true uses the light
     * list directly.
     */
    private static ColorStateList getDialogButtonTextColorStateList() {
        int color = R.color.dialog_button_text_light;
        if (isDarkTheme()) {
            color = R.color.dialog_button_text_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColorStateList(color);
    }

    /**
     * Color value for list dividers by light/dark group.
     */
    public static int getDividerListColor() {
        int color = R.color.divider_list_light;
        if (isDarkTheme()) {
            color = R.color.divider_list_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Single color value for button dividers, matching getDividerButtonColorStateList and the text
     * color set by applyDetailHeader2Style.
     */
    public static int getDividerButtonColor() {
        int color = R.color.divider_button_light;
        if (isDarkTheme()) {
            color = R.color.divider_button_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Drawable ID for module dividers by light/dark group.
     */
    public static int getDividerModuleRes() {
        int drawable = R.drawable.divider_module_light;
        if (isDarkTheme()) {
            drawable = R.drawable.divider_module_dark;
        }

        return drawable;
    }

    /**
     * Shared by applyDialogButtonStyle, applyPrevButtonIcon and applyNextButtonIcon, so dialog,
     * prev and next buttons always get the same background.
     */
    public static int getButtonDialogRes() {
        int drawable = R.drawable.button_dialog_light;
        if (isDarkTheme()) {
            drawable = R.drawable.button_dialog_dark;
        }

        return drawable;
    }

    /**
     * Used by applyStatusBarLight as the status bar color, so a light status bar matches the
     * action bar in either group.
     */
    public static int getActionbarColor() {
        int color = R.color.actionbar_light;
        if (isDarkTheme()) {
            color = R.color.actionbar_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Color for quiz blanks by light/dark group, resolved to a value.
     */
    public static int getQuizBlankColor() {
        int color = R.color.quiz_blank_light;
        if (isDarkTheme()) {
            color = R.color.quiz_blank_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Color for quiz question text by light/dark group, resolved to a value.
     */
    public static int getQuizQuestionColor() {
        int color = R.color.quiz_question_light;
        if (isDarkTheme()) {
            color = R.color.quiz_question_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Text color for error-report text by light/dark group.
     */
    public static int getErrorReportTextColor() {
        int color = R.color.text_error_report_light;
        if (isDarkTheme()) {
            color = R.color.text_error_report_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(color);
    }

    /**
     * Light/dark checkbox drawable ID, separate from the per-theme getCheckboxRes.
     */
    public static int getCheckboxDrawableRes() {
        int drawable = R.drawable.checkbox_light;
        if (isDarkTheme()) {
            drawable = R.drawable.checkbox_dark;
        }

        return drawable;
    }

    /**
     * Drawable ID for the category header checkbox by light/dark group.
     */
    public static int getCheckboxCategoryHeaderRes() {
        int drawable = R.drawable.checkbox_category_header_light;
        if (isDarkTheme()) {
            drawable = R.drawable.checkbox_category_header_dark;
        }

        return drawable;
    }

    /**
     * Drawable ID for radio buttons by light/dark group.
     */
    public static int getRadioButtonRes() {
        int drawable = R.drawable.radiobutton_light;
        if (isDarkTheme()) {
            drawable = R.drawable.radiobutton_dark;
        }

        return drawable;
    }

    /**
     * Icon ID for the simple action bar by light/dark group.
     */
    public static int getSimpleActionbarIconRes() {
        int drawable = R.drawable.icon_simple_actionbar_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_simple_actionbar_dark;
        }

        return drawable;
    }

    /**
     * Skip icon ID by light/dark group.
     */
    public static int getSkipIconRes() {
        int drawable = R.drawable.icon_skip_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_skip_dark;
        }

        return drawable;
    }

    /**
     * Hint icon ID by light/dark group.
     */
    public static int getHintIconRes() {
        int drawable = R.drawable.icon_hint_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_hint_dark;
        }

        return drawable;
    }

    /**
     * Search icon ID by light/dark group.
     */
    public static int getSearchIconRes() {
        int drawable = R.drawable.icon_search_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_search_dark;
        }

        return drawable;
    }

    /**
     * Setting icon ID by light/dark group.
     */
    public static int getSettingIconRes() {
        int drawable = R.drawable.icon_setting_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_setting_dark;
        }

        return drawable;
    }

    /**
     * Icon ID for the category "more" action by light/dark group.
     */
    public static int getCategoryMoreIconRes() {
        int drawable = R.drawable.icon_category_more_light;
        if (isDarkTheme()) {
            drawable = R.drawable.icon_category_more_dark;
        }

        return drawable;
    }

    /**
     * Odd-numbered names (theme1, theme3, … theme11) count as dark; even names and any other value
     * count as light. Each call reads the theme again through getCurrentTheme, so a light/dark
     * getter agrees with a per-theme getter called beside it only while currentTheme stays the
     * same.
     */
    public static boolean isDarkTheme() {
        String curTheme = getCurrentTheme();
        return curTheme.contentEquals("theme1") || curTheme.contentEquals("theme3") || curTheme.contentEquals("theme5") || curTheme.contentEquals("theme7") || curTheme.contentEquals("theme9") || curTheme.contentEquals("theme11");
    }

    // With the "random" setting, one theme is picked and kept until resetCurrentTheme() is called.
    public static String getCurrentTheme() {
        // The setting must be non-null, since contentEquals is called on it directly.
        String themeType = SettingDataManager.INSTANCE.getThemeType();
        if (themeType.contentEquals("random")) {
            // A draw happens only while nothing is cached. A name left over from fixed mode also
            // counts as cached, so switching the setting from a fixed theme to "random" keeps that
            // theme and draws nothing new.
            if (currentTheme == null) {
                // The draw is used as a key into themeNames, whose keys are 0 to 11; for example
                // 11 gives theme12.
                int randNext = RandomUtil.nextInt(12);
                currentTheme = themeNames.get(randNext);
            }
        } else {
            // In fixed mode the setting value is used as is, so an unrecognized value reaches the
            // getters unchanged and takes their fallbacks: theme1 for the contentEquals chains,
            // theme2 for the switch-based ones, light for isDarkTheme.
            currentTheme = themeType;
        }

        return currentTheme;
    }

    /**
     * Lets the next getCurrentTheme call in random mode draw a new theme; in fixed mode it has no
     * lasting effect, because the next call copies the setting again.
     */
    public static void resetCurrentTheme() {
        currentTheme = null;
    }
}
