/*
 * Keeps two user lists, favorites (level 5) and wrong answers (level 6), as rows of one SQLite
 * table named edited, reached through the UserDBHelper passed in. createEditedTable builds the
 * table and its update_at index, then seeds one placeholder row per list and copies entries over
 * from the bookmark and wrong-answer databases. Each list always keeps its placeholder row: every
 * bulk delete re-inserts it through initFavoriteInfo or initWrongInfo. Every public method is
 * synchronized on the instance, so calls through one EditedItems run one at a time.
 */
package lib.lannovik.data.setting

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Locale
import lib.lannovik.AppManager
import lib.lannovik._deprecate.BookmarkDbHelper
import lib.lannovik._deprecate.WrongAnswerDbHelper
import lib.lannovik.data.CategoryItem2
import lib.lannovik.util.Logger

class EditedItems(private val helper: UserDBHelper) {

    /**
     * Fixed update_at given only to the seeded placeholder rows; rows from addItem or the copy
     * step get the current time, which lets deleteItemsAtDefaultUpdateAt remove just the
     * placeholders.
     */
    private val defaultUpdateAt = 4118050800000L

    /**
     * Column names shared by the CREATE TABLE text, the ContentValues keys and the query strings,
     * so a rename here reaches them all.
     */
    interface EditedColumns {
        companion object {
            val idColumn = "_id"
            val itemIdColumn = "item_id"
            val categoryIdColumn = "category_id"
            val levelColumn = "level"
            val wordColumn = "word"
            val updateAtColumn = "update_at"
            val displayColumn = "display"
            val itemTypeColumn = "item_type"
        }
    }

    /**
     * Values for the item_type column; the placeholder rows use editedType, while added items take
     * the item's own typeCode instead.
     */
    interface Type {
        companion object {
            val categoryType = 0
            val editedType = 1
        }
    }

    /**
     * Values for the level column that tell the favorite list from the wrong-answer list.
     */
    interface Level {
        companion object {
            val favoriteLevel = 5
            val wrongLevel = 6
        }
    }

    /**
     * Order matters: the table must exist before the placeholders are inserted, and the
     * placeholders go in before upgradeVer6, whose loops skip the favorite item id so that no
     * second placeholder is made.
     */
    @Synchronized
    fun createEditedTable(db: SQLiteDatabase) {
        db.execSQL(
                "CREATE TABLE edited ( " + EditedColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        EditedColumns.itemIdColumn + " INTEGER, " +
                        EditedColumns.categoryIdColumn + " INTEGER, " +
                        EditedColumns.levelColumn + " INTEGER, " +
                        EditedColumns.wordColumn + " TEXT, " +
                        EditedColumns.updateAtColumn + " INTEGER, " +
                        EditedColumns.displayColumn + " TEXT, " +
                        EditedColumns.itemTypeColumn + " INTEGER );")
        db.execSQL("CREATE INDEX index_edited_items_update_at on edited(" + EditedColumns.updateAtColumn + ")")

        initFavoriteInfo(db)
        initWrongInfo(db)

        // Copied rows leave category_id and display unset, so those columns stay null for them.
        upgradeVer6(db)
    }

    /**
     * Inserts one row without checking for an existing one, so calling it twice gives two
     * placeholder rows; callers delete first.
     */
    @Synchronized
    fun initFavoriteInfo(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(EditedColumns.itemIdColumn, AppManager.instance.favoriteItemId)
        values.put(EditedColumns.wordColumn, "favorite")
        values.put(EditedColumns.levelColumn, Level.favoriteLevel)
        values.put(EditedColumns.itemTypeColumn, Type.editedType)
        values.put(EditedColumns.updateAtColumn, defaultUpdateAt)
        db.insert("edited", null, values)
    }

    @Synchronized
    fun initWrongInfo(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(EditedColumns.itemIdColumn, AppManager.instance.wrongItemId)
        values.put(EditedColumns.wordColumn, "wrong answer")
        values.put(EditedColumns.levelColumn, Level.wrongLevel)
        values.put(EditedColumns.itemTypeColumn, Type.editedType)
        values.put(EditedColumns.updateAtColumn, defaultUpdateAt)
        db.insert("edited", null, values)
    }

    /**
     * Returns an open cursor, newest update_at first; the caller owns it and must close it.
     */
    @Synchronized
    fun queryEditedItems(level: Int): Cursor {
        val db = helper.getReadableDatabase()

        val sql = "SELECT * FROM edited WHERE level = %d ORDER BY ${EditedColumns.updateAtColumn} DESC"
        val query = String.format(Locale.US, sql, level)

        val cursor = db.rawQuery(query, null)

        return cursor
    }

    /**
     * The cursor holds zero or one row; an empty cursor means the item is not in that list.
     */
    @Synchronized
    fun queryItemById(level: Int, itemId: Int): Cursor {
        val db = helper.getReadableDatabase()

        val sql = "SELECT * FROM edited WHERE level = %d AND ${EditedColumns.itemIdColumn} = '%d' LIMIT 1"
        val query = String.format(Locale.US, sql, level, itemId)

        val cursor = db.rawQuery(query, null)

        return cursor
    }

    /**
     * Adds or refreshes in one call: for level 5 and itemId 42, an empty lookup inserts a new row
     * stamped with the current time, while an existing (5, 42) row goes down the update branch
     * instead.
     */
    @Synchronized
    fun addItem(level: Int, categoryItem: CategoryItem2) {
        val db = helper.getWritableDatabase()

        val sql = "SELECT * FROM edited WHERE level = %d AND ${EditedColumns.itemIdColumn} = '%d'"
        val query = String.format(Locale.US, sql, level, categoryItem.itemId)

        val cursor = db.rawQuery(query, null)

        // The lookup cursor is only used for its count and is closed at the end, after either
        // branch.
        if (cursor.count == 0) {
            val values = ContentValues()
            values.put(EditedColumns.itemIdColumn, categoryItem.itemId)
            values.put(EditedColumns.categoryIdColumn, categoryItem.categoryId)
            values.put(EditedColumns.wordColumn, categoryItem.item.word)
            values.put(EditedColumns.levelColumn, level)
            values.put(EditedColumns.updateAtColumn, System.currentTimeMillis())
            values.put(EditedColumns.displayColumn, categoryItem.item.display)
            values.put(EditedColumns.itemTypeColumn, categoryItem.item.typeCode)
            db.insert("edited", null, values)

        } else {
            val values = ContentValues()
            values.put(EditedColumns.levelColumn, level)
            db.update("edited", values, "level = $level AND " + EditedColumns.itemIdColumn + "=" + categoryItem.itemId.toString(), null)
        }

        cursor.close()
    }

    /**
     * Returns the number of rows removed; 0 means the item was not in that list. The placeholder
     * is not re-inserted here.
     */
    @Synchronized
    fun deleteItem(level: Int, itemId: Int): Int {
        val db = helper.getWritableDatabase()
        return db.delete("edited", "level = " + level + " AND item_id = " + itemId, null)
    }

    /**
     * The returned count covers the old placeholder too, so clearing a favorite list that held 3
     * items plus its placeholder returns 4, and afterwards only a fresh placeholder is left.
     */
    @Synchronized
    fun deleteItemsIn(level: Int): Int {
        val db = helper.getWritableDatabase()
        val result = db.delete("edited", "level = ?", arrayOf(level.toString()))

        // Only levels 5 and 6 are reseeded; any other level is deleted and left empty.
        if (level == Level.favoriteLevel) {
            initFavoriteInfo(db)
        } else if (level == Level.wrongLevel) {
            initWrongInfo(db)
        }

        return result
    }

    /**
     * Clears every row of every level and then seeds both placeholders again, so the table is
     * never left without them.
     */
    @Synchronized
    fun deleteAllItems(): Int {
        val db = helper.getWritableDatabase()
        val result = db.delete("edited", "", null)

        initFavoriteInfo(db)
        initWrongInfo(db)

        return result
    }

    /**
     * Removes only rows whose update_at equals the placeholder value, then puts both placeholders
     * back, which leaves exactly one per list along with all real items.
     */
    @Synchronized
    fun deleteItemsAtDefaultUpdateAt(): Int {
        val db = helper.getWritableDatabase()
        val result = db.delete("edited", "update_at = $defaultUpdateAt", null)

        initFavoriteInfo(db)
        initWrongInfo(db)

        return result
    }

    ///////////////////////////////////////////////////

    /**
     * 기존의 즐겨찾기 항목과 틀린 문제 항목을 edited 테이블로 복사한다.
     */
    @Synchronized
    private fun upgradeVer6(db: SQLiteDatabase) {
        Logger.log("EditedItems upgradeVer6()")

        // Favorite
        val favoriteHelper = BookmarkDbHelper.getInstance()
        // The source cursor comes from the bookmark database's favorite folder; its item_id, word
        // and item_type columns are read by name.
        val favoriteId = favoriteHelper.getFavoriteFolderId()
        var cursor = favoriteHelper.queryItems(favoriteId)

        Logger.log("upgradeVer6() Favorite count : " + cursor.count)

        while (cursor.moveToNext()) {
            val itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
            val word = cursor.getString(cursor.getColumnIndex("word"))
            val itemType = cursor.getInt(cursor.getColumnIndex("item_type"))

            // The favorite placeholder was already inserted by initFavoriteInfo, so its source
            // copy is skipped.
            if (itemId == AppManager.instance.favoriteItemId) {
                continue
            }

            val values = ContentValues()
            values.put(EditedColumns.itemIdColumn, itemId)
            values.put(EditedColumns.wordColumn, word)
            values.put(EditedColumns.levelColumn, Level.favoriteLevel)
            values.put(EditedColumns.itemTypeColumn, itemType)
            // Copied rows take the current time, so deleteItemsAtDefaultUpdateAt keeps them.
            values.put(EditedColumns.updateAtColumn, System.currentTimeMillis())
            db.insert("edited", null, values)
        }

        cursor.close()

        // Wrong
        val wrongAnswerHelper = WrongAnswerDbHelper.getInstance()
        // The wrong-answer helper is asked for its folder id through the same-named method, and
        // that folder's rows become level 6 entries.
        val wrongFolderId = wrongAnswerHelper.getFavoriteFolderId()
        cursor = wrongAnswerHelper.getBookmarks(wrongFolderId)

        Logger.log("upgradeVer6() Wrong count : " + cursor.count)

        while (cursor.moveToNext()) {
            val itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
            val word = cursor.getString(cursor.getColumnIndex("word"))
            val itemType = cursor.getInt(cursor.getColumnIndex("item_type"))

            // wrong.db seeds and keeps its placeholder row with the favorite item id; it is not a
            // wrong answer, and initWrongInfo has already inserted the list's own placeholder.
            if (itemId == AppManager.instance.favoriteItemId) {
                continue
            }

            val values = ContentValues()
            values.put(EditedColumns.itemIdColumn, itemId)
            values.put(EditedColumns.wordColumn, word)
            values.put(EditedColumns.levelColumn, Level.wrongLevel)
            values.put(EditedColumns.itemTypeColumn, itemType)
            values.put(EditedColumns.updateAtColumn, System.currentTimeMillis())
            db.insert("edited", null, values)
        }

        cursor.close()
    }

}
