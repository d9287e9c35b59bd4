/*
 * Opens study.db at version 2, which holds a study log with a count per date and a log of recent
 * items, each stamped with a date.
 */
package lib.lannovik._deprecate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@Deprecated
public class StudyDbHelper extends SQLiteOpenHelper {

	public StudyDbHelper(Context context) {
		super(context, "study.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String SQL_CREATE = "CREATE TABLE tbl_study_log  (idx INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, scount INTEGER)";
		String SQL_CREATE_2 = "CREATE TABLE tbl_recent_log  (idx INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, date TEXT)";
		String SQL_INDEX_CREATE = "CREATE INDEX tbl_study_log_index             ON tbl_study_log (date);";
		String SQL_INDEX_CREATE2 = "CREATE INDEX tbl_recent_log_index            ON tbl_recent_log (item_id);";
        // New files get this date index at once, and onUpgrade adds the same index to version-1
        // files, so both end with the same schema.
        String SQL_INDEX_CREATE3 = "CREATE INDEX tbl_recent_log_date_index            ON tbl_recent_log (date);";
        		
		db.execSQL(SQL_CREATE);
		db.execSQL(SQL_CREATE_2);
		db.execSQL(SQL_INDEX_CREATE);
		db.execSQL(SQL_INDEX_CREATE2);
        db.execSQL(SQL_INDEX_CREATE3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only files older than version 2 lack this index; running the statement on a newer file
        // would fail because the index already exists.
        if(oldVersion < 2) {
            String SQL_INDEX_CREATE3 = "CREATE INDEX tbl_recent_log_date_index            ON tbl_recent_log (date);";
            db.execSQL(SQL_INDEX_CREATE3);
        }
	}

}
