/*
 * Formats and parses dates with a SimpleDateFormat pattern, and reads the device's 12/24-hour
 * setting from the application context.
 */
package lib.lannovik.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.page.core.ver2.BaseApplication2;

public class DateFormats {
	public static boolean is24HourFormat() {
		return DateFormat.is24HourFormat(BaseApplication2.getAppContext());
	}

	public static String formatDate(String format, Date target) {
		// A new formatter per call, in the default locale, so calls never share formatter state.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(target);
	}
	
	public static String formatMillis(String format, long millis) {
		Date target = new Date(millis);
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(target);
	}
	
	public static long parseToMillis(String format, String target) {
		// Stays 0 when the text does not match the pattern.
		long result = 0;
		try {
			SimpleDateFormat parser = new SimpleDateFormat(format);
			Date d = parser.parse(target);
			result = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
