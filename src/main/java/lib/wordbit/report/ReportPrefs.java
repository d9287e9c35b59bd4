/*
 * Keeps the report GUID and the earliest next environment-info send time through PrefsHelper; a
 * missing GUID reads as null and a missing time as 0, which allows an immediate send.
 */
package lib.wordbit.report;

import lib.page.core.ver2.PrefsHelper;

public class ReportPrefs {

    /** guid */
    public static void setGuid(String value) {
        PrefsHelper.set("setter_guid", value);
    }

    public static String getGuid() {
        return PrefsHelper.get("setter_guid", null);
    }

    /** sent */
    public static void setEnvironmentInfoSentTime(long value) {
        PrefsHelper.set("key_environmentinfo_sent", value);
    }

    public static long getEnvironmentInfoSentTime() {
        return PrefsHelper.get("key_environmentinfo_sent", 0l);
    }
}
