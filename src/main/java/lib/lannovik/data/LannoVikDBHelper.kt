package lib.lannovik.data

import android.database.Cursor
import android.database.DatabaseUtils
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import java.util.Locale
import lib.page.core.ver2.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.data.setting.EditedDataManager
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.util.Logger
import lib.lannovik.util.ValueDecoder
import rx.Observable
import rx.observables.StringObservable

/**
 * SQLiteAssetHelper copies the database file shipped with the app into app storage the first time
 * it is opened, and later opens reuse that copy. Every query here builds its SQL text with
 * Locale.US formatting, so numbers are always written as plain ASCII digits. Each Cursor returned
 * must be closed by the caller.
 */
internal class LannoVikDBHelper(dbName: String, dbVer: Int)
    : SQLiteAssetHelper(BaseApplication2.getAppContext(), dbName, null, dbVer) {

    private val categoryItemTable = "categories_items"
    /**
     * The column lists are expanded into "table.col AS table_col" aliases. For example, the id
     * column becomes "categories_items.id AS categories_items_id". All three tables have an id
     * column, so without aliases a joined cursor would hold three ambiguous "id" columns.
     */
    private val categoryItemColumns = createPrefixColumns(categoryItemTable, "id, category_mask, category_id," +
            "item_id, position, position_in_category, position_abc, position_abc_in_category")

    private val categoryTable = "categories"
    private val categoryColumns = createPrefixColumns(categoryTable, "id, mask, title, position, item_count, item_type")

    private val itemTable = "items"
    private val itemColumns = createPrefixColumns(itemTable, "id, item_type, key, display, content_data,frequency,main_image,delete_flag ")

    /**
     * Every joined query selects this same list, so any cursor reader can use the same alias names
     * whichever query produced the cursor.
     */
    private val allColumns = categoryItemColumns + "," + categoryColumns + "," + itemColumns

    /**
     * This is an inner join, so a categories_items row whose category_id has no row in categories
     * is left out of the results.
     */
    private val joinCategories = " INNER JOIN " + categoryTable + " ON " + categoryItemTable + ".category_id = " + categoryTable + ".id "

    /**
     * Likewise, a link row pointing to a missing item is dropped rather than returned with null
     * item columns.
     */
    private val joinItems = " INNER JOIN " + itemTable + " ON " + categoryItemTable + ".item_id = " + itemTable + ".id "

    protected var DATABASE_NAME = ""

    protected var DATABASE_VERSION = 0

    /**
     * An older copy of the asset (a lower version) is replaced by the shipped file, as the app's
     * version-change cleanup does; the content database has no upgrade scripts.
     */
    init {
        setForcedUpgrade()
    }

    @Synchronized
    fun queryCategoryItem(categoryId: Int, itemId: Int): Cursor {
        val db = readableDatabase
        var sql =
                String.format(Locale.US,
                        "SELECT %s " +
                                " FROM " + categoryItemTable +
                                joinCategories +
                                joinItems +
                                " WHERE " + categoryItemTable + ".category_id = %d " +
                                " AND " + categoryItemTable + ".item_id = %d LIMIT 1", allColumns, categoryId, itemId)

        return db.rawQuery(sql, null)
    }

    /**
     * Only item_id is matched and there is no ORDER BY. If an item belongs to several categories,
     * the row returned is whichever one SQLite finds first.
     */
    @Synchronized
    fun queryCategoryItem(itemId: Int): Cursor {
        val db = readableDatabase
        var sql =
                (" SELECT " + allColumns +
                        " FROM " + categoryItemTable +

                        joinCategories +
                        joinItems +

                        " WHERE " + categoryItemTable + ".item_id = " + itemId
                        +" LIMIT 1")

        return db.rawQuery(String.format(Locale.US, sql), null)
    }

    /**
     * The query takes the first kept item (delete_flag=1) in the current sort order. When the
     * config uses category ids, the categoryMask argument is ignored and the user's selected ids
     * are used instead.
     */
    @Synchronized
    fun queryFirstCategoryItem(categoryMask: Long): Cursor {
        val db = readableDatabase

        // Filter by the selected category ids, otherwise by the category bit mask
        var sql = ""
        if(AppManager.getConfig().useCategoryIds()) {
            sql =
                    String.format(Locale.US,
                            "SELECT %s " +
                                    " FROM " + categoryItemTable +
                                    joinCategories +
                                    joinItems +
                                    " WHERE " + categoryItemTable + ".category_id in ( %s )  and delete_flag=1 " +
                                    " ORDER BY %s  ASC LIMIT 1",
                            allColumns, UserSettings.queryCategoryIds(), orderColumn()
                    )
        }else{
            // SQLite treats a nonzero bitwise AND as true. For example, a mask of 6 (binary 110)
            // matches rows whose category_mask is 2, 4 or 6, but not a row whose mask is 1.
            sql =
                    String.format(Locale.US,
                            "SELECT %s " +
                                    " FROM " + categoryItemTable +
                                    joinCategories +
                                    joinItems +
                                    " WHERE " + categoryItemTable + ".category_mask & %d  and delete_flag=1 " +
                                    " ORDER BY %s   ASC LIMIT 1",
                            allColumns, categoryMask, orderColumn()
                    )
        }

        return db.rawQuery(sql, null)
    }

    /**
     * ORDER BY RANDOM() LIMIT 1 picks one kept item from the selected categories. Each call can
     * return a different row, and the same row can come back on consecutive calls.
     */
    @Synchronized
    fun queryCategoryItemByRandom(): Cursor {
        val db = readableDatabase
        var sql =
                ("SELECT " + allColumns +
                        " FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        " WHERE " + categoryItemTable + ".category_id in ( " + UserSettings.queryCategoryIds() + " ) " +
                        " and delete_flag=1 " +
                        " ORDER BY RANDOM() LIMIT 1")
        return db.rawQuery(String.format(Locale.US, sql), null)
    }

    /**
     * The method steps through items by keyset on the chosen order column. Take position 10 as an
     * example. NEXT builds "col > 10 ORDER BY col ASC LIMIT 1", which gives the nearest higher
     * value. PREV builds "col < 10 ORDER BY col DESC", which gives the nearest lower value. An
     * empty cursor means the end or the start has been reached.
     */
    @Synchronized
    fun findCategoryItemJsonForNextOrPrev(direction: Direction, categoryItem: CategoryItem2, categoryMask: Long): Cursor {
        val db = readableDatabase
        val directionSymbol = if (Direction.NEXT == direction) ">" else "<"
        val sort = if (Direction.NEXT == direction) "ASC" else "DESC"
        // The ABC setting is read here directly rather than through orderColumn(), but it picks
        // between the same two columns.
        val isAbc = SettingDataManager.isAbcOrder
        val columnOrder = if (isAbc) categoryItemTable + ".position_abc" else categoryItemTable + ".position"
        val position = categoryItem.position

        var sql = ""
        if(AppManager.getConfig().useCategoryIds()) {
            sql = String.format(Locale.US,
                    "SELECT %s " + " FROM " + categoryItemTable +
                            joinCategories +
                            joinItems +
                            "  WHERE %s %s %d AND " +
                            categoryItemTable + ".category_id in ( %s ) " +
                            " AND delete_flag=1 " +
                            " ORDER BY %s %s   LIMIT 1", allColumns, //SELECT
                    columnOrder, directionSymbol, position, //WHERE
                    UserSettings.queryCategoryIds(),
                    columnOrder, sort)//ORDER BY
        }else{
            sql = String.format(Locale.US,
                    "SELECT %s " + " FROM " + categoryItemTable +
                            joinCategories +
                            joinItems +
                            "  WHERE %s %s %d AND " +
                            categoryItemTable + ".category_mask & %d " +
                            "AND delete_flag=1 " +
                            " ORDER BY %s %s   LIMIT 1", allColumns, //SELECT
                    columnOrder, directionSymbol, position, //WHERE
                    categoryMask, columnOrder, sort)//ORDER BY
        }
        return db.rawQuery(sql, null)
    }

    /**
     * The setting is read on every call, not cached, so a change to the sort order takes effect on
     * the next query.
     */
    internal fun orderColumn(): String {
        val order = if (SettingDataManager.isAbcOrder) Order.ABC else Order.PLANNED
        return if (Order.ABC == order) categoryItemTable + ".position_abc" else categoryItemTable + ".position"
    }

    fun queryFirstItem(categoryId: Int): Cursor {
        val db = readableDatabase
        var sql =
                ("SELECT " + allColumns +
                        " FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        " WHERE " + categoryItemTable + ".category_id in " +
                        " ( %d ) and delete_flag=1 " +
                        " ORDER BY  %s  ASC LIMIT 1")
        sql = String.format(Locale.US, sql, categoryId, orderColumn())

        return db.rawQuery(sql, null)
    }

    /**
     * The query supplies up to count random rows from the same category as notItem, excluding
     * every row whose key equals notItem's key. A small category yields fewer rows. For example,
     * count 3 in a category of 10 distinct keys returns 3 of the other 9.
     */
    @Synchronized
    fun queryQuizExampleItem(notItem: CategoryItem2, count: Int): Cursor {
        val db = readableDatabase
        var word = notItem.item.key

        var sql =
                ("SELECT " + allColumns +
                        " FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        " WHERE " + itemTable + ".key != %s " +
                        " and category_id=" + "%d " +
                        " order by random()  LIMIT " +
                        count)
        // sqlEscapeString wraps the key in single quotes and doubles any quote inside it, so the
        // text is inserted as a literal.
        sql = String.format(Locale.US, sql, DatabaseUtils.sqlEscapeString(word), notItem.categoryId)
        var queryQuizExampleItem = db.rawQuery(sql, null)
        return queryQuizExampleItem
    }

    /**
     * selection is pasted verbatim into the IN list, so it must already be a comma-separated list
     * of ids such as "1,5,7". Only category columns are returned, with no joins.
     */
    fun queryCurrentCategories(selection: String): Cursor {
        val db = readableDatabase
        var sql = ("SELECT " + categoryColumns +
                " FROM " + categoryTable +

                " WHERE " + "id IN ( " +
                selection +
                " )"
                )

        return db.rawQuery(String.format(Locale.US, sql), null)
    }

    /**
     * The query returns every category, including ones with no kept items, in their stored
     * position order.
     */
    fun queryAllCategories(): Cursor {
        val db = readableDatabase
        var sql =
                ("SELECT " + categoryColumns +
                        " FROM " + categoryTable +
                        " ORDER BY "+"position ASC")
        return db.rawQuery(String.format(Locale.US, sql), null)    }


    /**
     * The query skips offset rows past position and returns the next one. For example, position 10
     * with offset 2 returns the third row whose order value is above 10. The selected category ids
     * are always used, whatever the config says.
     */
    @Synchronized
    fun getCategoryItemNextOffset(position: Int, offset: Int): Cursor {
        val db = readableDatabase

        // Both comparisons compare a constant with itself, so this method always uses ">" with
        // ASC.
        val directionSymbol = if (Direction.NEXT == Direction.NEXT) ">" else "<"
        val sort = if (Direction.NEXT == Direction.NEXT) "ASC" else "DESC"

        var sql =
                " SELECT " + allColumns +
                        " FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        " WHERE %s %s %d AND " +
                        categoryItemTable + ".category_id in ( %s ) " +
                        " AND delete_flag=1 " +
                        " ORDER BY %s %s LIMIT 1  OFFSET %d"

        sql = String.format(Locale.US, sql,
                orderColumn(),
                directionSymbol,
                position,
                UserSettings.queryCategoryIds(),
                orderColumn(),
                sort, offset)
        return db.rawQuery(sql, null)
    }

    /**
     * The query returns one page of count rows. The bound is inclusive (>=), unlike the strict
     * comparison used in next/prev. For example, startPos 20 with count 5 returns the first five
     * rows whose order value is 20 or more.
     */
    @Synchronized
    fun queryItems(startPos: Int, count: Int): Cursor {
        val db = readableDatabase
        var sql =
                ("SELECT " + allColumns +
                        " FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        " WHERE " +
                        "(%s >= %d) " +
                        " AND " + categoryItemTable + ".category_id in ( %s ) " +
                        " AND delete_flag=1 " +
                        " ORDER BY %s ASC LIMIT %d")
        sql = String.format(Locale.US, sql, orderColumn(),
                startPos, UserSettings.queryCategoryIds(), orderColumn(),
                count)
        return db.rawQuery(sql, null)
    }

    /**
     * There is no LIMIT, so the cursor holds every kept item in the selected categories, sorted by
     * the current order column.
     */
    @Synchronized
    fun querySelectedCtegoryItems(): Cursor {
        val db = readableDatabase
        var sql =
                ("SELECT " + allColumns +
                        " FROM " + categoryItemTable +

                        joinCategories +
                        joinItems +
                        " WHERE " + categoryItemTable + ".category_id in ( %s ) " +
                        " AND delete_flag=1 " +
                        " ORDER BY %s ASC")
        sql =
                String.format(Locale.US, sql, UserSettings.queryCategoryIds(), orderColumn()
                )
        return db.rawQuery(sql, null)
    }

    /**
     * Returns true only when the level updates commit. It returns false if any step inside the
     * transaction throws.
     */
    @Synchronized
    fun alterColumnDeleteFlagNoEnc(): Boolean {
        val db = this.readableDatabase
        Logger.debug("alterColumnDeleteFlagNoEnc()")
        // A failure here, such as the column already existing, is only logged. Because of that,
        // the method can run again on a database that already has delete_flag.
        try {
            db.execSQL("ALTER TABLE items ADD COLUMN delete_flag int default 1;")
        } catch (ex: Exception) {
            Logger.error("alterColumnDeleteFlagNoEnc() table update exception")
        }

        try {
            // The ALTER above runs outside this transaction, so a later failure does not undo the
            // new column.
            db.beginTransaction()
            Logger.info("alterColumnDeleteFlagNoEnc() beginTransaction")

            Logger.info("call loadProgressInfo() in alterColumnDeleteFlagNoEnc")
            // Loading user choices and upgrading favorites happen before the level lookup, inside
            // the same try block. An exception from either one therefore also returns false.
            UserSettings.loadUserChoiceInfo()
            EditedDataManager.upgradeFavoriteWrongItem()
            // Every item returned for level 3 gets delete_flag=0. The queries above keep only
            // delete_flag=1, so these items then drop out of them.
            var learnItemIds = EditedDataManager.queryLearnLevelItemIds(3);
            for (itemId in learnItemIds) {
                var queryId =
                        String.format(Locale.US, "Update items set delete_flag=0 where id=%d", itemId)
                db.execSQL(queryId)
            }
            // This must come before endTransaction in finally. Without it, endTransaction rolls
            // back all of the updates.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("alterColumnDeleteFlagNoEnc() Exception during update LearnLevel : " + e.message)
            return false
        } finally {
            db.endTransaction()
            Logger.info("alterColumnDeleteFlagNoEnc() endTransaction")
        }
        return true
    }

    /**
     * The word is encoded into the same key form that items.key stores. If encoding throws, the
     * stack trace is printed and the method returns null instead of a cursor.
     */
    fun getCategoryItemWithWord(word: String): Cursor? {
        val db = readableDatabase

        var key: String? = null
        var decodeValue = ValueDecoder()

        try {
            key = ValueDecoder.toKeyString(decodeValue.encode(word))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (key == null) return null

        var sql =
                ("SELECT %s FROM " + categoryItemTable +
                        joinCategories +
                        joinItems +
                        "  WHERE " + categoryItemTable + ".category_id >= 100 AND " +
                        itemTable + ".item_type = 1 AND " +
                        itemTable + ".key = %s " +
                        "   LIMIT 1 ")
        sql =
                String.format(Locale.US, sql, allColumns, DatabaseUtils.sqlEscapeString(key))
        var cursor = db.rawQuery(sql, null)
        // When there is no exact match, the lookup is repeated with the first half of the key,
        // using integer division. For example, a 9-character key retries with its first 4
        // characters, still as an equality match.
        if(cursor.count <= 0 ) {
            // No exact match: retry with the first half of the key
            var modifiedKey = key.substring(0, key.length / 2)
            sql =
                    ("SELECT %s FROM " + categoryItemTable +
                            joinCategories +
                            joinItems +
                            "  WHERE " + categoryItemTable + ".category_id >= 100 AND " +
                            itemTable + ".item_type = 1 AND " +
                            itemTable + ".key = %s " +
                            "   LIMIT 1 ")
            sql =
                    String.format(Locale.US, sql, allColumns, DatabaseUtils.sqlEscapeString(modifiedKey))
            return db.rawQuery(sql, null)
        }else {
            return cursor
        }

    }

    /**
     * The conjugation table of a verb (key as items.key stores it) and conjugation type
     * (ConjugationLookup.REGULAR or IRREGULAR); null when the database has none.
     */
    fun getConjugation(word: String, type: Int): String? {
        // The lookup uses bound "?" arguments, unlike the formatted queries above. Unlike
        // getCategoryItemWithWord, an exception from encode is not caught here and reaches the
        // caller.
        val decoder = ValueDecoder()
        val key = ValueDecoder.toKeyString(decoder.encode(word))
        readableDatabase.rawQuery("SELECT body FROM conjugations WHERE key = ? AND type = ? LIMIT 1",
                arrayOf(key, type.toString())).use {
            // use() closes the cursor even on this early return. The body is decoded with the same
            // decoder instance and read as UTF-8 text.
            return if (it.moveToFirst()) String(decoder.decode(it.getString(0)), Charsets.UTF_8) else null
        }
    }

    /** Every item's id with its stored (encoded) key and display form, in id order. */
    @Synchronized
    fun queryItemWords(): Cursor {
        val db = readableDatabase
        // The columns come back under their raw names (id, key, display), not the table_col
        // aliases the joined queries use.
        return db.rawQuery("SELECT id, key, display FROM " + itemTable + " ORDER BY id", null)
    }

    companion object {

        /**
         * The list is split on commas, trimming any whitespace around them, and dropLastWhile
         * removes trailing empty entries such as one left by a final comma. Each name is mapped to
         * "prefix.col AS prefix_col", and the results are joined with commas.
         * toBlocking().single() waits for that one joined string. For example, ("items", "id,
         * key") gives "items.id AS items_id,items.key AS items_key".
         */
        internal fun createPrefixColumns(prefix: String, csvColumns: String): String {
            var prefixColumns = StringObservable.join(
                    Observable.from(csvColumns.split("\\s*,\\s*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                            .map { String.format("%s.%s AS %s_%s", prefix, it, prefix, it) },
                    ",")
                    .toBlocking()
                    .single()
            return prefixColumns
        }
    }
    /**
     * Direction is used only to choose the comparison sign and the sort direction in
     * findCategoryItemJsonForNextOrPrev.
     */
    internal enum class Direction {
        NEXT,
        PREV
    }

    /**
     * orderColumn() maps ABC to position_abc and PLANNED to position.
     */
    enum class Order {
        PLANNED,
        ABC
    }
}
