package lib.lannovik.data.setting;

/** Counts one study in the user store, as the learning screen does (its counters are package-private). */
public final class StudyCounts {

    public static void countOne() {
        UserDBHelper.getInstance().mUserInfo.incrementTotalCount();
        UserDBHelper.getInstance().mUserInfo.incrementTodayCount();
    }
}
