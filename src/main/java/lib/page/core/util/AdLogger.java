/*
 * Writes ad messages to logcat under one tag. The log* methods only forward to debug, info and
 * error, and logException adds the stack trace.
 */
package lib.page.core.util;

import android.util.Log;

/**
 * The ad code's logger. Its callers name the same three levels two ways (info / logInfo, and so on).
 */
public class AdLogger {

    private static final String TAG = "AdLogger";

    /**
     * Asks the platform whether the tag is loggable at DEBUG. The write methods don't check this,
     * so callers that want output skipped must test it themselves.
     */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
