/*
 * Static typed get and set wrappers over the default SharedPreferences, one pair per primitive
 * type plus String, and a remove. Every call fetches the default preferences from a context
 * captured once, when the class is loaded.
 */
package lib.page.core.ver2;

import android.content.Context;
import android.content.SharedPreferences;

import static android.preference.PreferenceManager.getDefaultSharedPreferences;

public class PrefsHelper {

	/**
	 * This is read when the class is initialised, so the first use of PrefsHelper must come after
	 * BaseApplication2.onCreate. If used earlier it stays null, since it is never reassigned.
	 */
	private static Context appContext = BaseApplication2.getAppContext();

	public static SharedPreferences get() {
		return getDefaultSharedPreferences(appContext);
	}

	/*
	 * String
	 */
	public static String get(String key, String defaultValue) {
		// Returns defaultValue when the key is absent; a key stored under a different type throws
		// ClassCastException, and the same holds for every typed getter below.
		return getDefaultSharedPreferences(appContext).getString(key, defaultValue);
	}

	public static void set(String key, String value) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.putString(key, value).apply();
		editor.commit();
	}

	/*
	 * int
	 */
	public static int get(String key, int defaultValue) {
		return getDefaultSharedPreferences(appContext).getInt(key, defaultValue);
	}

	public static void set(String key, int value) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.putInt(key, value).apply();
		editor.commit();
	}

	/*
	 * long
	 */
	public static long get(String key, long defaultValue) {
		return getDefaultSharedPreferences(appContext).getLong(key, defaultValue);
	}

	public static void set(String key, long value) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.putLong(key, value).apply();
		editor.commit();
	}

	/*
	 * float
	 */
	public static float get(String key, float defaultValue) {
		return getDefaultSharedPreferences(appContext).getFloat(key, defaultValue);
	}

	public static void set(String key, float value) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.putFloat(key, value).apply();
		editor.commit();
	}

	/*
	 * boolean
	 */
	public static boolean get(String key, boolean defaultValue) {
		return getDefaultSharedPreferences(appContext).getBoolean(key, defaultValue);
	}

	public static void set(String key, boolean value) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.putBoolean(key, value).apply();
		editor.commit();
	}

	/**
	 * Removing an absent key leaves the stored values as they were; commit writes synchronously on
	 * the calling thread.
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = getDefaultSharedPreferences(appContext).edit();
		editor.remove(key);
		editor.commit();
	}
}
