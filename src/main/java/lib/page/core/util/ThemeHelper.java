/*
 * Sets a theme resource on an activity through Activity.setTheme.
 */
package lib.page.core.util;

import android.app.Activity;

public class ThemeHelper {

    public static void applyTheme(Activity activity, int themeId) {
        activity.setTheme(themeId);
    }
}
