/*
 * Keeps wrong.db, which has the same folder and bookmark schema as FolderBookmarkHelper plus a
 * fixed favorite bookmark row with id 0 in folder 1. That row's item_id follows AppManager's
 * favorite item id. The constructor reads that id into favoriteItemId and rewrites row 0 if the
 * stored value differs, while onCreate and onUpgrade seed the favorite folder and row. Folder
 * creation, lookups and bookmark cursors work as in FolderBookmarkHelper.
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
import lib.lannovik.AppManager;

import org.json.JSONObject;

@Deprecated
public class WrongAnswerDbHelper extends SQLiteOpenHelper {

	static WrongAnswerDbHelper instance;
	static int refCount;


	public interface Callback {
		public void onChanged();
	}

	static int version = 2;

	/**
	 * SQLiteOpenHelper runs onCreate and onUpgrade only when the file is first opened, which
	 * happens after the constructor sets this field, so the seeded row gets the current id; it is
	 * -1 until then.
	 */
	public static int favoriteItemId = -1;
	public static Callback listener;

	/**
	 * Synchronized lazy creation on the application context; every call raises refCount and
	 * notifies listener.
	 */
	public static synchronized WrongAnswerDbHelper getInstance() {
		if ( instance == null ) {
			instance = new WrongAnswerDbHelper( BaseApplication2.getAppContext());
		}
		refCount++;
		if ( listener != null ) {
			listener.onChanged();
		}
		return instance;
	}
	
	public int positionOffset = 40000;
	private WrongAnswerDbHelper(Context context) {
		super(context, "wrong.db", null, version);
		favoriteItemId = AppManager.getInstance().getFavoriteItemId();
		AdLogger.debug("FAVORITE_ITEM_ID =>" + favoriteItemId );

		// 즐겨찾기의 아이템아이디를 업데이트한다.
		try {
			// Row id 0 is the favorite bookmark seeded by onCreate or onUpgrade. If its item_id
			// differs from favoriteItemId it is updated to match; any exception is printed and
			// construction carries on.
			String query = String.format( Locale.US, "SELECT id, item_id FROM %s WHERE id = %d","item_bookmarks", 0 );

			int itemIdInDB = JsonQuery.queryObject(this,query).optInt("item_id");
			if ( itemIdInDB != favoriteItemId ) {
				query = String.format( Locale.US, "UPDATE %s SET item_id = %d WHERE id = %d","item_bookmarks", favoriteItemId, 0 );
				JsonQuery.execute( this, query );
			}
		} catch(Exception ex ){
			ex.printStackTrace();
		}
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

			db.execSQL(SQL_FOLDER_CREATE);
			db.execSQL(SQL_BOOKMARK_CREATE);
			db.execSQL(SQL_BOOKMARK_IDX_1);
			db.execSQL(SQL_BOOKMARK_IDX_2);
			db.execSQL(SQL_BOOKMARK_IDX_3);
			db.execSQL(SQL_BOOKMARK_IDX_4);
			db.execSQL(SQL_IDX_5);

			// 최초의 즐겨찾기 폴더.
			String SQL_INITIAL_FAVORITE_FOLDER = "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (?,?, 0, strftime('%s','now'), strftime('%s','now'));";
			// The values are bound as parameters, so '%s' reaches strftime unformatted. As the
			// first row of an empty table, this folder gets id 1, which the favorite row below
			// points to.
			db.execSQL( SQL_INITIAL_FAVORITE_FOLDER, new Object[]{ 40000, "favorite"});


			String SQL_INITIAL_FAVORITE_ITEM = "INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));";
			// The explicit id 0 is below any id SQLite assigns on its own, which gives the row a
			// fixed key for the constructor to find. The row sits at position 0 in folder 1.
			db.execSQL( SQL_INITIAL_FAVORITE_ITEM, new Object[]{0, 1, "Favorite",0,favoriteItemId, 1 });

		} catch (Exception ex){
			AdLogger.error(ex.getLocalizedMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version-1 files lack the favorite row, so it is inserted, and then folder 1's count is
		// recomputed so that it includes the new row.
		if ( oldVersion < 2 ){
			// 즐겨 찾기는 항상 position을 0으로 고정 한다.
			String SQL_INITIAL_FAVORITE_ITEM = "INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));";
			db.execSQL( SQL_INITIAL_FAVORITE_ITEM, new Object[]{ 0 ,  1, "favorite", 0, favoriteItemId, 1 });

			// For example, three existing bookmarks in folder 1 plus the new favorite row set the
			// count to 4.
			String SQL = String.format(Locale.US, "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;");
			db.execSQL( SQL );
		}
	}

	public JSONObject createFolder( String name ) {
		Integer position = getLastPosition();
		// Same rule as in FolderBookmarkHelper: after the seeded favorite at 40000, the first
		// created folder lands at 80000.
		String SQL_CREATE_FOLDER = String.format(Locale.US, "INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (%d,%s, 0, strftime('%%s','now'), strftime('%%s','now'));", position + 40000, DatabaseUtils.sqlEscapeString(name) );
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL( SQL_CREATE_FOLDER );
		} catch (Exception e) {
			AdLogger.error( "c ==>" + e.getLocalizedMessage());
		}

		return getLastFolder();
	}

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
	 * This normally finds the folder seeded by onCreate; a new one is created only when no folder
	 * named favorite exists.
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
