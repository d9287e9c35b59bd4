/*
 * Reads content items and categories from the lazily opened content database and tracks the user's
 * current item across calls. CategoryRepository turns each query cursor into CategoryItem2 objects
 * through readItems, which also closes the cursor. CategoryNavigator keeps the single cached
 * current item that both objects share. That cache is filled on first read from the item saved in
 * the user store, or else from the first selected item, and every move writes the new item back to
 * the store. Clearing the cache, as setCategoryIds does, is how a new selection takes effect at
 * the next read.
 */
package lib.lannovik.data

import android.database.Cursor
import java.util.NoSuchElementException
import lib.lannovik.AppManager
import lib.lannovik.data.setting.SettingDataManager
import lib.lannovik.data.setting.UserSettings
import lib.lannovik.util.ValueDecoder

/**
 * Owns the content database (the config's asset database) and the user's place in it. The item
 * queries cover the categories selected in the user store.
 */
object CategoryRepository {

    /**
     * Created on first use from AppManager's config, so that config must be ready before any query
     * here runs; after that, one helper serves every call.
     */
    internal val dbHelper: LannoVikDBHelper by lazy {
        LannoVikDBHelper(AppManager.getConfig().getDbName(), AppManager.getConfig().getDbVersion())
    }

    /**
     * Called once the user store holds a new selection ("3,7,12"): the current item is read again,
     * and falls back to the first selected item when its category is no longer selected.
     */
    @JvmStatic
    fun setCategoryIds(ids: String) {
        // Only the cache is cleared. The next getCurrentItem call reloads the item from the user
        // store and checks its category against the selection at that point.
        CategoryNavigator.currentItem = null
    }

    /**
     * After the progress was deleted: the learned (hidden) items show again, and the category
     * choice and the current item are read anew from the user store, which holds its defaults now.
     */
    @JvmStatic
    fun resetCategory() {
        // Updates every row, not only those of the selected categories, so items hidden in any
        // category show again.
        dbHelper.writableDatabase.execSQL("UPDATE items SET delete_flag = ?", arrayOf<Any>(1))
        // The choice is reloaded before the current item is next read, so that read sees the
        // stored defaults and not the old selection.
        UserSettings.loadUserChoiceInfo()
        setCategoryIds(UserSettings.queryCategoryIds())
    }

    /** The item after the current one, without moving; throws NoSuchElementException at the last. */
    @JvmStatic
    fun nextItem(): CategoryItem2? {
        // Returns null when there is no current item at all, for example when no category is
        // selected. It throws only when a current item exists but has nothing after it, and the
        // current item is never changed here.
        val current = CategoryNavigator.getCurrentItem() ?: return null
        return readItem(dbHelper.findCategoryItemJsonForNextOrPrev(LannoVikDBHelper.Direction.NEXT, current, CategoryNavigator.categoryMask()))
                ?: throw NoSuchElementException()
    }

    /** Makes the given item the current one (repeat mode moves its set from there). */
    @JvmStatic
    fun advance(item: CategoryItem2?) {
        // setCurrentItem ignores null, so advance(null) leaves both the cache and the user store
        // as they were.
        CategoryNavigator.setCurrentItem(item)
    }

    /** The item offset places after the one at position key, in the selected categories. */
    @JvmStatic
    fun findItem(key: Int, offset: Int): CategoryItem2? {
        // Only the first row of the result is used; an empty result gives null.
        return readItem(dbHelper.getCategoryItemNextOffset(key, offset))
    }

    /** Up to count items from position startKey on, in the selected categories. */
    @JvmStatic
    fun getItems(startKey: Int, count: Int): List<CategoryItem2> {
        return readItems(dbHelper.queryItems(startKey, count))
    }

    /**
     * The items of the whole content database whose word or display form holds the text, ignoring
     * case, in id order; at most maxCount of them. An empty text finds nothing.
     */
    @JvmStatic
    fun searchItems(text: String, maxCount: Int): List<CategoryItem2> {
        val found = mutableListOf<CategoryItem2>()
        // Every text contains the empty string, so without this check an empty needle would match
        // every row.
        if (text.isEmpty()) return found
        // Kotlin's lowercase() does not depend on the device locale, so the needle and the row
        // texts are folded the same way.
        val needle = text.lowercase()
        val decoder = ValueDecoder()
        dbHelper.queryItemWords().use {
            // maxCount is tested before moveToNext, so no further rows are read once enough items
            // are found. A maxCount of zero or less returns an empty list.
            while (found.size < maxCount && it.moveToNext()) {
                // Column 1 holds the encoded word and column 2 the encoded display form; a null
                // column is passed to the decoder as empty text.
                val word = String(decoder.decode(it.getString(1) ?: ""), Charsets.UTF_8)
                val display = String(decoder.decode(it.getString(2) ?: ""), Charsets.UTF_8)
                if (word.lowercase().contains(needle) || display.lowercase().contains(needle)) {
                    // The item is read again by the id in column 0, which brings in its category.
                    // An id with no item row is skipped and does not count toward maxCount.
                    CategoryNavigator.getItem(it.getInt(0))?.let { item -> found.add(item) }
                }
            }
        }
        return found
    }

    /**
     * Every row of the cursor is still read and turned into an item before all but the first are
     * dropped.
     */
    internal fun readItem(cursor: Cursor): CategoryItem2? {
        return readItems(cursor).firstOrNull()
    }

    internal fun readItems(cursor: Cursor): List<CategoryItem2> {
        // The order setting is read once per cursor, so every item in one list is built with the
        // same flag.
        val abcOrder = SettingDataManager.isAbcOrder
        val items = mutableListOf<CategoryItem2>()
        // use closes the cursor after the loop, even when building an item throws, so callers must
        // not read the cursor afterwards.
        cursor.use {
            while (it.moveToNext()) {
                items.add(CategoryItem2.fromCursor(it, abcOrder))
            }
        }
        return items
    }

    /**
     * Moves through the items of the selected categories and keeps the current one in the user
     * store (its category id and item id).
     */
    object CategoryNavigator {

        /**
         * A null here means the next getCurrentItem call reloads the item from the user store.
         */
        internal var currentItem: CategoryItem2? = null

        @JvmStatic
        fun getCurrentItem(): CategoryItem2? {
            // Example: the store holds category 7 and the selection is "3,12". Because 7 is not in
            // the selection, the first item of categories 3 and 12 becomes current.
            if (currentItem == null) {
                val stored = readItem(dbHelper.queryCategoryItem(UserSettings.queryCategoryId(), UserSettings.queryCategoryItemId()))
                // The fallback item is only cached here; it reaches the user store only through a
                // later setCurrentItem.
                currentItem = if (stored != null && selectedIds().contains(stored.categoryId)) stored else getFirstItem()
            }
            return currentItem
        }

        @JvmStatic
        fun setCurrentItem(item: CategoryItem2?) {
            // A null item changes nothing, so this path never clears the cache or the stored
            // position.
            if (item == null) return
            currentItem = item
            // Saving the item lets getCurrentItem restore it after the cache is cleared or the app
            // restarts.
            UserSettings.updateCategoryItem(item)
        }

        /** The first item of the selected categories in the display order, or null when they are empty. */
        @JvmStatic
        fun getFirstItem(): CategoryItem2? {
            return readItem(dbHelper.queryFirstCategoryItem(categoryMask()))
        }

        /** Moves to the next item; throws NoSuchElementException after the last one. */
        @JvmStatic
        fun moveNext(): CategoryItem2 {
            return move(LannoVikDBHelper.Direction.NEXT)
        }

        /** Moves to the previous item; throws NoSuchElementException before the first one. */
        @JvmStatic
        fun movePrevious(): CategoryItem2 {
            return move(LannoVikDBHelper.Direction.PREV)
        }

        private fun move(direction: LannoVikDBHelper.Direction): CategoryItem2 {
            // With no current item this throws the same exception as reaching an end.
            val current = getCurrentItem() ?: throw NoSuchElementException()
            val item = readItem(dbHelper.findCategoryItemJsonForNextOrPrev(direction, current, categoryMask()))
                    ?: throw NoSuchElementException()
            // The item is saved only after a neighbour was found, so at either end the cached and
            // stored item stay unchanged.
            setCurrentItem(item)
            return item
        }

        @JvmStatic
        fun moveRandom(): CategoryItem2 {
            // Unlike move, this query gets neither the current item nor the category mask.
            val item = readItem(dbHelper.queryCategoryItemByRandom()) ?: throw NoSuchElementException()
            setCurrentItem(item)
            return item
        }

        /** The item with this item id, in whichever category holds it first. */
        @JvmStatic
        fun getItem(itemId: Int): CategoryItem2? {
            return readItem(dbHelper.queryCategoryItem(itemId))
        }

        /** The word item whose key is this word. */
        @JvmStatic
        fun findItem(word: String): CategoryItem2? {
            // A null cursor from the helper gives null without any read.
            return dbHelper.getCategoryItemWithWord(word)?.let { readItem(it) }
        }

        /** count other items of the item's category, in random order. */
        @JvmStatic
        fun getOtherItems(item: CategoryItem2, count: Int): List<CategoryItem2> {
            return readItems(dbHelper.queryQuizExampleItem(item, count))
        }

        /** The number of items in the selected categories that are not learned (hidden) yet. */
        @JvmStatic
        fun getUnlearnedCount(): Int {
            val cursor = dbHelper.querySelectedCtegoryItems()
            // The count is the number of rows the query returns. The cursor is closed right after,
            // so no rows are loaded here.
            val count = cursor.count
            cursor.close()
            return count
        }

        /** Shows (1) or hides (0) an item in the item queries: learned items are hidden. */
        @JvmStatic
        fun updateItem(deleteFlag: Int, itemId: Int) {
            // Both values are bound as arguments and not written into the SQL text.
            dbHelper.writableDatabase.execSQL("UPDATE items SET delete_flag = ? WHERE id = ?", arrayOf<Any>(deleteFlag, itemId))
        }

        @JvmStatic
        fun getCategories(): List<Category2> {
            return readCategories(dbHelper.queryAllCategories())
        }

        @JvmStatic
        fun getSelectedCategories(): List<Category2> {
            return readCategories(dbHelper.queryCurrentCategories(UserSettings.queryCategoryIds()))
        }

        private fun readCategories(cursor: Cursor): List<Category2> {
            val categories = mutableListOf<Category2>()
            cursor.use {
                while (it.moveToNext()) {
                    categories.add(Category2.fromCursor(it))
                }
            }
            return categories
        }

        private fun selectedIds(): List<Int> {
            // Example: "3, 7,x" gives [3, 7]. Blanks are trimmed, and parts that are not numbers
            // are dropped, so bad entries never throw.
            return UserSettings.queryCategoryIds().split(",").mapNotNull { it.trim().toIntOrNull() }
        }

        /** The bit mask of the selected categories, for the mask form of the queries. */
        internal fun categoryMask(): Long {
            // ORs the mask of each selected category. Example: masks 1 and 4 give 5; with no
            // category selected the result is 0.
            return getSelectedCategories().fold(0L) { mask, category -> mask or category.mask }
        }
    }
}
