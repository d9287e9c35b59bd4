package lib.lannovik._deprecate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import lib.page.core.ver2.BaseApplication2;
import lib.page.core.util.AdLogger;
import lib.page.core.util.JsonQuery;
import lib.lannovik.AppManager;

import org.json.JSONObject;

/**
 * Database Helper class for handling operations for Bookmark.
 */
@Deprecated
public class BookmarkDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing databases. The step for version 2 adds the fixed
     * favorite row.
     */
    static int DATABASE_VERSION = 2;

    /**
     * Set in the constructor from AppManager. This is the value written into the fixed row with id
     * 0.
     */
    public static int favoriteItemId = -1;


    static BookmarkDbHelper instance;

    /**
     * Counts getInstance calls.
     */
    static int openCount;

    public static interface OpenListener {
        void onOpen();
    }

    public static OpenListener listener;

    /**
     * Lazily creates one shared helper. Every call, including the first, bumps openCount and
     * notifies listener.
     */
    public static synchronized BookmarkDbHelper getInstance() {
        if (null == instance) {
            instance = new BookmarkDbHelper(BaseApplication2.getAppContext());
        }
        openCount++;

        if (listener != null) {
            listener.onOpen();
        }

        return instance;
    }

    //폴더의 포지션 값은 정렬을 위해서 40000으로 시작한다.
    public int folderPositionBase = 40000;

    private BookmarkDbHelper(Context context) {
        super(context, "bookmark.db", null, DATABASE_VERSION);

        // Must be set before the first query below, because opening the database may run onCreate
        // or onUpgrade, which insert this value.
        favoriteItemId = AppManager.getInstance().getFavoriteItemId();
        AdLogger.logDebug("FAVORITE_ITEM_ID =>" + favoriteItemId);


        try {
            // Row id 0 is the fixed favorite row.
            String query = String.format(Locale.US, "SELECT id, item_id FROM %s WHERE id = %d",
                    "item_bookmarks",
                    0);

            JSONObject row = JsonQuery.queryObject(this, query);


            // optInt yields 0 when item_id is absent.
            Integer savedBookmarkItemId = Integer.valueOf(row.optInt("item_id"));

            // Used only for the log line.
            String whereClause = String.format("id = " + savedBookmarkItemId);
            AdLogger.logDebug("bookmark: " + whereClause);

            // 저장된 즐겨찾기 아이템 id가 현재 값과 다르면 갱신
            if(savedBookmarkItemId != BookmarkDbHelper.favoriteItemId) {

                query = String.format(Locale.US, "UPDATE %s SET item_id = %d WHERE id = %d",
                        "item_bookmarks",
                        BookmarkDbHelper.favoriteItemId,
                        0);

                JsonQuery.execute(this, query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    // Failures are logged, not rethrown.
    try {

        //폴더 테이블
        db.execSQL(String.format(Locale.US, "CREATE TABLE folders (id INTEGER PRIMARY KEY, position INTEGER, name TEXT, count INTEGER, created_at INTEGER, updated_at INTEGER);"));

        //폴더 아이템 테이블
        db.execSQL(String.format(Locale.US, "CREATE TABLE item_bookmarks (id INTEGER PRIMARY KEY, folder_id INTEGER,word TEXT, position INTEGER, item_id INTEGER, item_type INTEGER, created_at INTEGER);"));


        //폴더 아이템 테이블 인덱스
        db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_on_item_bookmarks            ON item_bookmarks (folder_id);"));
        db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_position_on_item_bookmarks   ON item_bookmarks (folder_id, position);"));
        db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_word_on_item_bookmarks       ON item_bookmarks (folder_id, item_id);"));
        db.execSQL(String.format(Locale.US, "CREATE INDEX folder_id_created_at_on_item_bookmarks ON item_bookmarks (folder_id, created_at);"));

        //폴더 정렬을 위해 폴더 position 값에 인덱스를 구성함.
        db.execSQL(String.format(Locale.US, "CREATE INDEX position_on_folders ON folders (position);"));


        // On an empty table this first folder gets id 1, which the fixed row below and onUpgrade
        // hardcode as folder_id. Position 40000 matches folderPositionBase. No String.format runs
        // here, so '%s' reaches SQLite as is and stores Unix seconds.
        db.execSQL("INSERT INTO folders (position, name, count, created_at, updated_at) VALUES (?,?, 0, strftime('%s','now'), strftime('%s','now'));",
                new Object[]{40000, "favorite"});


        //0번째 아이템은 고정으로 즐겨찾기 아이템에 사용한다.
        db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));",
                new Object[]{0,
                        1,
                        "Favorite",
                        0,//0based bookmark item postion
                        favoriteItemId,
                        1});
    } catch (Exception e) {
        AdLogger.logError(e.getLocalizedMessage());
    }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version 1 databases lack the fixed row. It is added to folder 1, and that folder's count
        // is recomputed.
        if (oldVersion < 2) {

            //favorite item, Number 1, 0based 북마크 목록 추가
            db.execSQL("INSERT INTO item_bookmarks (id , folder_id, word, position, item_id, item_type, created_at) VALUES (?,?,?,?,?,?, strftime('%s','now'));",
                    new Object[]{0,
                            1,
                            "favorite",
                            0,//0based bookmark item postion
                            favoriteItemId,
                            1});

            //폴더 테이블의 폴더의 총 카운트 재 계산 UPDATE
            //id는 1이고 상수값으로 일일히 기입 했다.
            db.execSQL(String.format(Locale.US,
                    "UPDATE folders SET count = (SELECT count(*) AS count FROM item_bookmarks WHERE folder_id = 1) WHERE id = 1;"));
        }
    }


    /**
     * 지정된 폴더명으로 마지막 포지션 다음에 폴더를 작성함.
     * @return {JSONObject} folder (last created) or null
     * */
    public JSONObject createFolder(String name){

        // New folders go 40000 past the last position. With no folders that gives 40000, and with
        // the last folder at 40000 it gives 80000.
        Integer correctPosition = getLastPosition();


        // name is bound as a parameter. After String.format, %%s becomes %s, giving
        // strftime('%s','now').
        String query = String.format(Locale.US, "INSERT INTO folders " +
                        "(position, name, count, created_at, updated_at)" +
                        " VALUES (%d,?, 0, strftime('%%s','now'), strftime('%%s','now'));",
                correctPosition + 40000
                );

        AdLogger.logDebug("CREAE_FOLDER => " + query);

        /////////////////////////////////////////////////////////////////////
        try {
            // The shared database stays open after the insert for other users of this helper.
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(query, new Object[]{name});
        } catch (Exception exception) {

            // On failure the method still returns getLastFolder, which is then the folder that was
            // last before the call, or null.
            AdLogger.logError("c ==>" + exception.getLocalizedMessage());

        }
        /////////////////////////////////////////////////////////////////////



        return getLastFolder();
    }


    /**
     * 마지막 폴더 포지션 값 리턴.
     * 폴더가 존재 하지 않는경우 0이 리턴.
     * return Integer (READ => folder.position)
     * */
    public Integer getLastPosition(){
        // This is 0 when no folder exists, so the first created folder lands at 40000.
        JSONObject foder = getLastFolder();
        return foder != null ? foder.optInt("position") : 0;
    }

    /**
     * 폴더 포지션 값의 내림정렬 순으로 첫번째에 있는 데이터 리턴.
     * 결과는 JSONObject 형태로서 id, position, name, count 키값이 이 리턴값에 존재함.
     * return {JSONObject} JSONObject || null
     * */
    public JSONObject getLastFolder(){

        // The folder with the highest position wins.
        return JsonQuery.queryObject(
                                    this,
                                    String.format(Locale.US, "SELECT %s FROM folders ORDER BY position DESC LIMIT 1",
                                            "id, position, name, count"
                                    )
                                );
    }

    /**
     * 폴더 아이디를 기입하면 해당 폴더에 있는 북마크 아이템을 쿼리.
     * return cursor
     * */
    public Cursor queryItems(int folderId) {

            // folderId is an int, so concatenating it cannot change the query shape. Rows with the
            // same created_at second have no fixed order.
            String query = "SELECT * FROM item_bookmarks" +

                    " WHERE folder_id = " + folderId +
                    " ORDER BY " +

            "created_at ASC";

            // The caller owns the returned cursor and must close it.
            return getReadableDatabase().rawQuery(query, null);


    }

    /**
     * 즐겨찾기 폴더의 아이디를 리턴. 폴더가 없으면 새로 작성함.
     * */
    public Integer getFavoriteFolderId() {
        int id;

        // Matches the name exactly. sqlEscapeString quotes it as a SQL literal.
        JSONObject row = JsonQuery.queryObject(this,
                String.format(Locale.US, "SELECT id FROM %s WHERE name = %s",
                        "folders",
                        //Sqlite Escape String
                        DatabaseUtils.sqlEscapeString("favorite")
                ));

        if (null == row) {
            // Creates the folder when none is named favorite.
            row = createFolder("favorite");
        }

        // optInt gives 0 if id is absent.
        id = row.optInt("id");

        return id;
    }


}
