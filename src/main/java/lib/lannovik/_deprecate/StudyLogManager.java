/*
 * Reads the study count recorded for a date from study.db, through a StudyDbHelper that is built
 * on first use.
 */
package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lib.page.core.ver2.BaseApplication2;

@Deprecated
public class StudyLogManager {
	private static StudyLogManager instance = new StudyLogManager();
	private static String studyLogTable = "tbl_study_log";
	private static String recentLogTable = "tbl_recent_log";
	String historyOnListKey = "setting_is_history_on_list";

	private Context context = null;
	private StudyDbHelper dbHelper = null;
	private SQLiteDatabase database = null;
	
	/**
	 * The context is refreshed on each call, and since the instance can only be reached here, it
	 * is set before getDbHelper needs it.
	 */
	public static StudyLogManager getInstance(){
		instance.context = BaseApplication2.getAppContext();
		return instance;
	}

	/**
	 * Returns the stored scount plus one, so 3 gives 4. A date with no row, or any exception,
	 * gives 1, and the cursor is closed on every path.
	 */
	public int getStudyCount(String dateString) {
		database = getDbHelper().getReadableDatabase();
		Cursor c = database.query(studyLogTable, new String[]{"idx", "scount"}, "date = ?", new String[] { dateString }, null, null, null,
				null);
		try {
			int idx = -1;
			if (c.moveToFirst()) {
				idx = c.getInt(0);
			}
			if (idx == -1) {
				return 1;
			} else {
				return c.getInt(1) + 1;
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return 1;
	}

	/**
	 * Built once and then reused, so every query goes through the same helper.
	 */
	private StudyDbHelper getDbHelper() {
		if (dbHelper == null) {
			dbHelper = new StudyDbHelper(context);
		}
		return dbHelper;
	}

}
