/*
 * Keeps a search history in the search table. addHistory writes one row per keyword with the time
 * of its latest use, and queryHistory reads the newest 30. The delete methods remove one keyword
 * or all rows. Returned cursors stay open for the caller to close.
 */
package lib.lannovik.data.setting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 * 검색 기록을 저장한다.
 */
public class SearchDao {
	private UserDBHelper helper;
	
	private static final String TABLE = "search";
	public static final String KEY_ROW_ID = "_id";
	public static final String KEY_SEARCH_KEYWORD = "key_word";
	public static final String KEY_UPDATE_AT = "update_at";
	
	SearchDao(UserDBHelper helper) {
		this.helper = helper;
	}
	
	synchronized void createTable(SQLiteDatabase db) {
		String createTable = "CREATE TABLE " + TABLE + " ( "
				+ KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_SEARCH_KEYWORD + " TEXT, "
				+ KEY_UPDATE_AT
				+ " INTEGER );";
		db.execSQL(createTable);
	}
	
	public synchronized Cursor queryHistory() {
		Cursor c = null;
		SQLiteDatabase wr = helper.getReadableDatabase();
		// Sorted by update_at descending, so the most recently repeated keyword comes first; older
		// rows stay stored but are not returned.
		c = wr.rawQuery(String.format(Locale.US, "SELECT * FROM %s ORDER BY %s DESC limit 30", TABLE, KEY_UPDATE_AT), null);
		return c;
	}
	
	/**
	 * Each keyword gets one row: a repeated search only refreshes update_at, so the keyword moves
	 * to the top of queryHistory. Matching is an exact string comparison.
	 */
	public synchronized void addHistory(String keyword) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// 아이템이 이미 이력 목록에 저장되어 있는지 확인한다.
		ContentValues values = new ContentValues();
		values.put(KEY_SEARCH_KEYWORD, keyword);
		values.put(KEY_UPDATE_AT, System.currentTimeMillis());
		
		// values is built before the check so the same keyword and time serve both the insert and
		// the update.
		Cursor c = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = ?", TABLE, KEY_SEARCH_KEYWORD), new String[] {String.valueOf(keyword)});
		if (c.getCount() == 0) {
			db.insert(TABLE, null, values);
		} else {
			db.update(TABLE, values, KEY_SEARCH_KEYWORD + " = ?", new String[] {keyword});
		}

		c.close();
	}
	
	public synchronized int deleteHistory(String searchKeyword) {
		return helper.getWritableDatabase().delete(TABLE, KEY_SEARCH_KEYWORD + " = ?", new String[] {searchKeyword});
	}
	
	public synchronized int deleteAllHistory() {
		// An empty where clause deletes every row.
		return helper.getWritableDatabase().delete(TABLE, "", null);
	}
}
