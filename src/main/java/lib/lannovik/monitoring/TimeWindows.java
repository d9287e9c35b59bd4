/*
 * Turns "HH:mm" strings into epoch milliseconds on today's date in the default time zone, shifting
 * by a day near midnight so that ScreenOnOffReceiver's start and end stay comparable.
 */
package lib.lannovik.monitoring;

import java.util.Calendar;
import java.util.Date;

public class TimeWindows {
    public static long computeBoundaryMillis(String time, boolean isBeforeMidnight) {
        long millis = TimeWindows.now();
        // Expects a two-digit hour and minute at fixed positions; non-digits throw
        // NumberFormatException.
        int hrSetTime = Integer.parseInt(time.substring(0, 2));
        int minSetTime = Integer.parseInt(time.substring(3, 5));
        // Between 00:00 and 00:59 a 23:xx start is taken from yesterday, so a window begun at
        // 23:30 still contains 00:20.
        if (isBeforeMidnight && hrSetTime == 23) {
            boolean prevDay = TimeWindows.isWithinFirstHour(millis);
            return prevDay ? toMillis(-1, hrSetTime, minSetTime) : toMillis(0, hrSetTime, minSetTime);
        } else if (!isBeforeMidnight && hrSetTime == 0) {
            boolean nxDay = TimeWindows.isWithinMidnightWindow(millis);
            return nxDay ? toMillis(1, hrSetTime, minSetTime) : toMillis(0, hrSetTime, minSetTime);
        }
        return toMillis(0, hrSetTime, minSetTime);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    private static boolean isWithinMidnightWindow(long millis) {
        long startTime = toMillis(0, 23, 0);
        long endTime = toMillis(1, 0, 0);

        return millis >= startTime && millis < endTime;
    }

    private static boolean isWithinFirstHour(long millis) {
        long startTime = toMillis(0, 0, 0);
        long endTime = toMillis(0, 1, 0);

        return millis >= startTime && millis < endTime;
    }

    /**
     * Keeps today's date from a fresh Calendar, sets the time of day, then adds day days, and
     * Calendar rolls over the month and year.
     */
    private static long toMillis(int day, int hour, int min) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(Calendar.DAY_OF_MONTH, day);

        Date date = cal.getTime();
        long millis = date.getTime();
        return millis;
    }
}
