/*
 * Stores a learn level for each vocabulary item in the learnlevel table and tells
 * CategoryNavigator whenever an item enters or leaves level 3. UserDBHelper calls createTable when
 * the database is first built. That call also seeds level 3 rows from the bookmark favorites
 * folder through upgradeVer1. Query methods return open cursors that the caller must close. Every
 * public method is synchronized on the DAO instance, so insertItem's check-then-write does not
 * interleave with other calls on the same object.
 */
package lib.lannovik.data.setting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import lib.lannovik._deprecate.FolderBookmarkHelper;
import lib.lannovik.data.CategoryItem2;
import lib.lannovik.data.CategoryRepository.CategoryNavigator;
import lib.lannovik.util.Logger;

public class LearnLevelDao {
	/**
	 * Supplies the readable and writable databases; set once by the package-private constructor.
	 */
	private UserDBHelper helper;
	
	private static final String TABLE = "learnlevel";
	public static final String KEY_ROW_ID = "_id";
	public static final String KEY_ITEM_ID = "item_id";
	public static final String KEY_CATEGORY_ID = "category_id";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_WORD = "word";
	public static final String KEY_UPDATE_AT = "update_at";
	public static final String KEY_DISPLAY = "display";
	public static final String KEY_ITEM_TYPE = "item_type";
	
	LearnLevelDao(UserDBHelper helper) {
		this.helper = helper;
	}
	
	synchronized void createTable(SQLiteDatabase db) {
		String createTable = "CREATE TABLE " + TABLE + " ( "
				+ KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_ITEM_ID + " INTEGER, "
				+ KEY_CATEGORY_ID + " INTEGER, "
				+ KEY_LEVEL + " INTEGER, "
				+ KEY_WORD + " TEXT, "
				+ KEY_UPDATE_AT + " INTEGER, "
				+ KEY_DISPLAY + " TEXT, "
				+ KEY_ITEM_TYPE
				+ " INTEGER );";
		db.execSQL(createTable);
		String index = "CREATE INDEX index_item_id_update_at on " + TABLE + "(" + KEY_UPDATE_AT + ")";
		db.execSQL(index);
		
		// Runs right after the table is created, so only the bookmark favorites fill it.
		upgradeVer1(db);
	}
	
	public synchronized Cursor queryByLevel(int level) {
		Cursor c = null;
		SQLiteDatabase wr = helper.getReadableDatabase();
		// Level 4 is a combined view: it returns rows at levels 1 and 2 together, newest update_at
		// first. Any other value matches that one level exactly.
		if (level == 4) {
			c = wr.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s IN (1, 2) ORDER BY %s DESC", TABLE, KEY_LEVEL, KEY_UPDATE_AT), null);
		} else {
			c = wr.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d ORDER BY %s DESC", TABLE, KEY_LEVEL, level, KEY_UPDATE_AT), null);
		}
		return c;
	}
	
	public synchronized Cursor queryByLevelAndItemId(String levels, int itemId) {
		Cursor c = null;
		SQLiteDatabase wr = helper.getReadableDatabase();
		// levels is spliced verbatim into IN (...), so it must be a comma-separated list such as
		// "1,2"; LIMIT 1 keeps at most one row.
		c = wr.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s IN (%s) AND %s = '%d' LIMIT 1", TABLE, KEY_LEVEL, levels, KEY_ITEM_ID, itemId), null);
		return c;
	}
	
	public synchronized Cursor queryLevelByItemId(int itemId) {
		Cursor c = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		c = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = '%d' LIMIT 1", TABLE, KEY_ITEM_ID, itemId), null);
		return c;
	}
	
	public synchronized void insertItem(int level, CategoryItem2 item) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// 아이템이 이미 이력 목록에 저장되어 있는지 확인한다.
		Cursor c = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = '%d'", TABLE, KEY_ITEM_ID, item.getItemId()), null);
		// With no row yet, a full row is inserted with the current time. With an existing row only
		// level changes, so update_at and the stored word stay as first written.
		if (c.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put(KEY_ITEM_ID, item.getItemId());
			values.put(KEY_CATEGORY_ID, item.getCategoryId());
			values.put(KEY_WORD, item.getItem().getWord());
			values.put(KEY_LEVEL, level);
			values.put(KEY_UPDATE_AT, System.currentTimeMillis());
			values.put(KEY_DISPLAY, item.getItem().getDisplay());
			values.put(KEY_ITEM_TYPE, item.getItem().getTypeCode());
			db.insert(TABLE, null, values);
		} else {
			ContentValues values = new ContentValues();
			values.put(KEY_LEVEL, level);
			db.update(TABLE, values, KEY_ITEM_ID + "=" + String.valueOf(item.getItemId()), null );
		}
		c.close();
		
		// Level 3 reports 0 to CategoryNavigator for this item; any other level reports 1.
		if (level == 3) {
			CategoryNavigator.updateItem(0, item.getItemId());
		} else {
			CategoryNavigator.updateItem(1, item.getItemId());
		}
	}
	
	public synchronized int deleteItem(int level, int itemId) {
		// Leaving level 3 reports 1, the value insertItem sends for other levels; the delete
		// filters on item_id only, so the row goes whatever level it holds.
		if (level == 3) {
			CategoryNavigator.updateItem(1, itemId);
		}
		return helper.getWritableDatabase().delete(TABLE, KEY_ITEM_ID + " = " + String.valueOf(itemId), null);
	}
	
	public synchronized int deleteItems(int level) {
		// Each level 3 item is reported with 1 before the bulk delete, because the rows must still
		// exist to be read.
		if (level == 3) {
			Cursor c = queryByLevel(3);
			while (c.moveToNext()) {
				int itemId = c.getInt(c.getColumnIndex(KEY_ITEM_ID));
				CategoryNavigator.updateItem(1, itemId);
			}
		}
		return helper.getWritableDatabase().delete(TABLE, KEY_LEVEL + " = ?", new String[] { String.valueOf(level) });
	}
	
	public synchronized int deleteAll() {
		// Same reporting as deleteItems(3), then an empty where clause deletes every row.
		Cursor c = queryByLevel(3);
		while (c.moveToNext()) {
			int itemId = c.getInt(c.getColumnIndex(KEY_ITEM_ID));
			CategoryNavigator.updateItem(1, itemId);
		}
		return helper.getWritableDatabase().delete(TABLE, "", null);
	}
	
	/**
	 * 즐겨찾기에 저장되어있는 내용을 유지하게 한다.
	 */
	private synchronized void upgradeVer1(SQLiteDatabase db) {
		Logger.debug("LearnLevel upgradeVer1()");
		// This local shadows the helper field. Each favorite becomes a level 3 row with the
		// current time and no category, display or type.
		FolderBookmarkHelper helper = FolderBookmarkHelper.getInstance();
		Cursor bookmarked = helper.getBookmarks(helper.getFavoriteFolderId());
		Logger.debug("LearnLevel upgradeVer1() DeleteDb count : " + bookmarked.getCount());
		
		while (bookmarked.moveToNext()) {
			int itemId = bookmarked.getInt(bookmarked.getColumnIndex("item_id"));
			String word = bookmarked.getString(bookmarked.getColumnIndex("word"));
			int level = 3;
			int createdAt = bookmarked.getInt(bookmarked.getColumnIndex("created_at"));
			
			
			ContentValues values = new ContentValues();
			values.put(KEY_ITEM_ID, itemId);
			values.put(KEY_WORD, word);
			values.put(KEY_LEVEL, level);
			values.put(KEY_UPDATE_AT, System.currentTimeMillis());
			db.insert(TABLE, null, values);
		}
		bookmarked.close();
	}
}
