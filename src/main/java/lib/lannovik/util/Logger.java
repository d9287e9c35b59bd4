/*
 * Writes debug, info, warning and error lines to the Android log under the tag LannoVik, but only
 * when buildMode equals "debug".
 */
package lib.lannovik.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 디버깅을 위해 로그를 남긴다.
 */
public class Logger {
	/**
	 * With this value every method returns without writing anything.
	 */
	private static String buildMode = "release";

	public static void debug(String message) {
		if (TextUtils.equals(buildMode, "debug")) {
			Log.d("LannoVik", message);
		}
	}

	public static void error(String message) {
		if (TextUtils.equals(buildMode, "debug")) {
			Log.e("LannoVik", message);
		}
	}

	public static void logException(Throwable e) {
		if (TextUtils.equals(buildMode, "debug")) {
			// Only the message is logged, not the stack trace.
			Log.e("LannoVik", " exception : " + e.getMessage());
		}
	}

	public static void info(String message) {
		if (TextUtils.equals(buildMode, "debug")) {
			Log.i("LannoVik", message);
		}
	}

	public static void log(String message) {
		if (TextUtils.equals(buildMode, "debug")) {
			Log.d("LannoVik", message);
		}
	}

	public static void warn(String message) {
		if (TextUtils.equals(buildMode, "debug")) {
			Log.w("LannoVik", message);
		}
	}
}
