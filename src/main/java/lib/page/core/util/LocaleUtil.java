/*
 * Sets the given locale on a context's resource configuration. A null locale leaves the
 * configuration unchanged.
 */
package lib.page.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts a locale on a context's resources, so the texts it loads come in that language.
 */
public class LocaleUtil {

    public static void applyLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        // Works on a copy of the current configuration so only the locale changes, then writes it
        // back with the same display metrics.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
