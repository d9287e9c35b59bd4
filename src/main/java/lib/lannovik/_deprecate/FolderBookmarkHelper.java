/*
 * Keeps a SQLite file of folders and bookmarked items and hands rows back as JSON objects or
 * cursors. Callers share one instance from getInstance, and onCreate builds both tables and their
 * indexes the first time the file is opened. createFolder places each new folder after the highest
 * position and returns it through getLastFolder. getFavoriteFolderId looks up the folder named
 * favorite and creates it when missing.
 */
package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import lib.page.core.util.AdLogger;
import lib.page.core.util.JsonQuery;
import lib.page.core.ver2.BaseApplication2;

import org.json.JSONObject;

@Deprecated
public class FolderBookmarkHelper extends SQLiteOpenHelper {

	/**
	 * Shared by every getInstance caller and built at most once per process.
	 */
	static FolderBookmarkHelper instance;
	/**
	 * Raised on each getInstance call; nothing in this class lowers it.
	 */
	static int refCount;
	static int version = 2;
	
	public int positionOffset = 40000;
	/**
	 * Notified on every getInstance call, whether or not that call built the instance.
	 */
	public static Callback listener;
	public static interface Callback {
		public void onChanged();
	}

	/**
	 * Synchronized so that two concurrent first calls cannot each build a helper; it is built on
	 * the application context.
	 */
	public static synchronized FolderBookmarkHelper getInstance() {
		if ( instance == null ) {
			instance = new FolderBookmarkHelper( BaseApplication2.getAppContext());			
		}
		refCount++;
		if ( listener != null ) {
			listener.onChanged();
		}
		return instance;
	}
	private FolderBookmarkHelper(Context context) {
		super(context, "delete.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// A failing statement is logged, the statements after it are skipped, and the exception is
		// not rethrown.
		try {
			// 폴더 
			String SQL_FOLDER_CREATE = String.format(Locale.US, "CREATE TABLE folders (id INTEGER PRIMARY KEY, position INTEGER, name TEXT, count INTEGER, created_at INTEGER, updated_at INTEGER);");
			// 즐겨 찾기
			String SQL_BOOKMARK_CREATE = String.format(Locale.US, "CREATE TABLE item_bookmarks (id INTEGER PRIMARY KEY, folder_id INTEGER,word TEXT, position INTEGER, item_id INTEGER, item_type INTEGER, created_at INTEGER);");

			// 즐겨찾기 index
			String SQL_BOOKMARK_IDX_1 = String.format(Locale.US, "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);");
			String SQL_BOOKMARK_IDX_2 = String.format(Locale.US, "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);");
			String SQL_BOOKMARK_IDX_3 = String.format(Locale.US, "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);");
			String SQL_BOOKMARK_IDX_4 = String.format(Locale.US, "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);");

			// 폴더 index
			String SQL_IDX_5 = String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);");

			// Tables are created before indexes because each CREATE INDEX needs its table to
			// exist.
			db.execSQL(SQL_FOLDER_CREATE);
			db.execSQL(SQL_BOOKMARK_CREATE);
			db.execSQL(SQL_BOOKMARK_IDX_1);
			db.execSQL(SQL_BOOKMARK_IDX_2);
			db.execSQL(SQL_BOOKMARK_IDX_3);
			db.execSQL(SQL_BOOKMARK_IDX_4);
			db.execSQL(SQL_IDX_5);
		} catch (Exception ex){
			AdLogger.error( ex.getLocalizedMessage());
		}
	}

	/**
	 * A version change leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public JSONObject createFolder( String name ) {
		Integer position = getLastPosition();
		// String.format turns %%s into %s, so strftime stores Unix seconds, and sqlEscapeString
		// quotes the name. The position is the current highest plus 40000: with no folders it is 0
		// + 40000 = 40000, and the next folder gets 80000.
		String SQL_CREATE_FOLDER = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (%d,%s, 0, strftime('%%s','now'), strftime('%%s','now'));", position + 40000, DatabaseUtils.sqlEscapeString(name) );
		AdLogger.debug("CREAE_FOLDER => " + SQL_CREATE_FOLDER );
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL( SQL_CREATE_FOLDER );
		} catch (Exception e) {
			AdLogger.error( "c ==>" + e.getLocalizedMessage());
		}

		// Returns the highest-position row, which is the new folder if the insert worked and
		// otherwise the previous last folder.
		return getLastFolder();
	}

	/**
	 * Stays 0 when getLastFolder gives null, so the first folder lands at 40000.
	 */
	public Integer getLastPosition() {
		Integer result = 0;
		JSONObject lastFolder = getLastFolder();
		if ( lastFolder != null ) {
			result = lastFolder.optInt("position");
		}
		return result;                           
	}

	public JSONObject getLastFolder(){
		String SQL = String.format(Locale.US, "SELECT %s FROM folders ORDER BY position DESC LIMIT 1", "id, position, name, count");
		JSONObject out = JsonQuery.queryObject( this ,SQL);
		return out;
	}

	/**
	 * The caller must close the returned cursor; rows come oldest first.
	 */
	public Cursor getBookmarks( int folderId ) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("SELECT * FROM item_bookmarks WHERE folder_id = " +  folderId + " ORDER BY created_at ASC", null);
	}

	/**
	 * When the name lookup gives null, a favorite folder is created and its id is read from the
	 * row createFolder returns.
	 */
	public Integer getFavoriteFolderId() {
		String SQLQuery = String.format(Locale.US, "SELECT id FROM %s WHERE name = %s", "folders", DatabaseUtils.sqlEscapeString("favorite"));
		JSONObject result =  JsonQuery.queryObject(this , SQLQuery );
		if ( result == null ) {
			result = createFolder("favorite");
		}
		return result.optInt("id");
	}
}
