/*
 * Routes list queries and edits to one of two tables in a shared user database: a level below 5
 * selects the learn-level table, and any other level selects the edited-items table. Most methods
 * are @Synchronized on this object, so those calls run one at a time; resetEditedList and
 * upgradeFavoriteWrongItem are not. getCurrentEditedItemIds fills the cached id list lazily from
 * UserSettings.getEditedLevels(), and updateCurrentEditedItemIds replaces its contents. The delete
 * and add methods do not touch that cache. Each method opens and closes its own cursor.
 */
package lib.lannovik.data.setting

import android.database.Cursor
import constants.CategorySettings
import java.util.Locale
import lib.lannovik.data.CategoryItem2

object EditedDataManager {
    /**
     * Fetched once when the object is first used, then shared by every method.
     */
    private val dbHelper: UserDBHelper = UserDBHelper.getInstance()

    /**
     * The same list instance is returned by both getCurrentEditedItemIds and
     * updateCurrentEditedItemIds, so anyone holding it sees it cleared and refilled in place on
     * the next update.
     */
    private var currentEditedItemIds: MutableList<Int> = arrayListOf()

    /**
     * 編集リストの全体の数を取得
     */
    @Synchronized
    fun getTotalCount(): Int {
        // UNION, unlike UNION ALL, drops rows that match in every column, so the count is the
        // number of distinct rows across both tables rather than their sum. The ORDER BY does not
        // change the count.
        val query = "SELECT * FROM edited " +
                "UNION SELECT * FROM learnlevel " +
                "ORDER BY ${EditedItems.EditedColumns.updateAtColumn} DESC"
        val stmt = String.format(Locale.US, query)

        var count = 0
        val cursor: Cursor = dbHelper.readableDatabase.rawQuery(stmt, null)
        if (cursor.count > 0) count = cursor.count
        cursor.close()
        return count
    }

    /**
     * 指定のアイテムが学習、編集リストどちらかに存在していれば true
     */
    @Synchronized
    fun isExistItem(level: Int, itemId: Int): Boolean {
        var isExist = false
        // Example: level 3 reads the learn-level table with "3" as a string, while level 5 or
        // higher reads the edited-items table.
        val cursor = if (level < 5) {
            // 学習リスト
            dbHelper.learnLevel.queryByLevelAndItemId(level.toString(), itemId)
        } else {
            // 編集リスト
            dbHelper.editedItems.queryItemById(level, itemId)
        }

        if (cursor.count > 0) isExist = true
        cursor.close()

        return isExist
    }

    /**
     * 現在操作可能な編集リストのIDをまとめたリストを取得
     */
    @Synchronized
    fun getCurrentEditedItemIds(): MutableList<Int> {
        // An empty list is taken to mean "not loaded". A selection that really has no items is
        // therefore queried again on every call.
        if (currentEditedItemIds.size == 0) {
            updateCurrentEditedItemIds(UserSettings.getEditedLevels())
        }
        return currentEditedItemIds
    }

    /**
     * currentEditedItemIdsの更新処理
     */
    @Synchronized
    fun updateCurrentEditedItemIds(levelSelection: String): MutableList<Int> {
        // Clearing happens before parsing. If toInt throws on a non-numeric selection, the cache
        // is left empty.
        currentEditedItemIds.clear()

        val level = levelSelection.toInt()
        // cursor をとって current に objectIDの値をいれる
        val cursor = if (level < 5) {
            // 学習リスト
            dbHelper.learnLevel.queryByLevel(level)
        } else {
            // 編集リスト
            dbHelper.editedItems.queryEditedItems(level)
        }

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                // The "item_id" column is looked up on each row. The ids are appended in the
                // cursor's row order.
                val itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
                currentEditedItemIds.add(itemId)
            }
        }

        cursor.close()

        return currentEditedItemIds
    }

    /**
     * レベル別の数を取得(レベルにより編集リスト or 学習レベル)
     */
    @Synchronized
    fun queryEditedItemCount(level: Int): Int {
        val cursor = if(level < 5) {
            dbHelper.learnLevel.queryByLevel(level)
        } else {
            dbHelper.editedItems.queryEditedItems(level)
        }

        // The count is the number of rows the level query returns. No rows are read.
        val count = cursor.count
        cursor.close()
        return count
    }


    /**
     * 編集リストから最初のデータの objectId を取得
     */
    @Synchronized
    fun queryFirstItemIdInEdited(levelSelection: String): Int {
        val level = levelSelection.toInt()
        val cursor = if (level < 5) {
            dbHelper.learnLevel.queryByLevel(level)
        } else {
            dbHelper.editedItems.queryEditedItems(level)
        }
        // Returns 0 when the level has no rows. A caller cannot tell this apart from an item whose
        // id is 0.
        var objectId = 0
        if (cursor.count > 0) {
            cursor.moveToFirst()
            objectId = cursor.getInt(cursor.getColumnIndex("item_id"))
        }
        cursor.close()
        return objectId
    }


    /**
     * レベル別のobjectIdの配列を獲得(レベルにより編集リスト or 学習レベル)
     */
    @Synchronized
    fun queryEditedItemIds(level: Int): List<Int> {
        val cursor = if (level < 5) {
            dbHelper.learnLevel.queryByLevel(level)
        } else {
            dbHelper.editedItems.queryEditedItems(level)
        }
        val learnItems = mutableListOf<Int>()
        // There is no count check here: moveToNext on an empty cursor returns false at once,
        // giving an empty list.
        while (cursor.moveToNext()) {
            val indexID = cursor.getColumnIndex("item_id")
            learnItems.add(cursor.getInt(indexID))
        }
        cursor.close()
        return learnItems
    }

    /**
     * 編集リストから指定のアイテムを削除
     */
    @Synchronized
    fun deleteEditedItem(level: Int, itemId: Int): Int {
        // Returns whatever editedItems.deleteItem returns.
        return dbHelper.editedItems.deleteItem(level, itemId)

    }

    /**
     * 編集リストから指定レベルのアイテムを削除
     */
    @Synchronized
    fun deleteEditedtemsIn(level: Int): Int {
        return dbHelper.editedItems.deleteItemsIn(level)
    }

    /**
     * 学習リストから指定のアイテムを削除
     */
    @Synchronized
    fun deleteLearnLevelItem(level: Int, itemId: Int): Int {
        return dbHelper.learnLevel.deleteItem(level, itemId)
    }

    /**
     * 学習リストから指定レベルのアイテムを削除
     */
    @Synchronized
    fun deleteLearnLevelItems(level: Int): Int {
        return dbHelper.learnLevel.deleteItems(level)
    }

    /**
     * レベルIDから該当IDを取得
     */
    @Synchronized
    fun queryLearnLevelItemIds(level: Int): List<Int> {
        // Unlike queryEditedItemIds, this always reads the learn-level table, whatever the level.
        val cursor = dbHelper.learnLevel.queryByLevel(level)
        val learnlist = mutableListOf<Int>()
        while (cursor.moveToNext()) {
            val indexID = cursor.getColumnIndex("item_id")
            learnlist.add(cursor.getInt(indexID))
        }
        cursor.close()
        return learnlist
    }

    /**
     * 現在の学習レベルを取得
     */
    @Synchronized
    fun queryLearnLevelByItemId(itemId: Int): Int {
        // If several rows match, the last row read sets the result. It stays 0 when the item has
        // no learn level.
        var tmpLevel = 0
        val cursor = dbHelper.learnLevel.queryLevelByItemId(itemId)
        if (cursor.count > 0) {
            val indexLevel = cursor.getColumnIndex("level")
            while (cursor.moveToNext()) {
                tmpLevel = cursor.getInt(indexLevel)
            }
        }
        cursor.close()
        return tmpLevel
    }

    /**
     * 習得度のdbに追加
     */
    @Synchronized
    fun addLearnLevelItem(level: Int, categoryItem: CategoryItem2) {
        // 新規追加する
        dbHelper.learnLevel.insertItem(level, categoryItem)
    }

    /**
     * Toggles favorite membership. If the item is present it is deleted and false is returned; if
     * absent it is added and true is returned.
     */
    @Synchronized
    fun updateFavoriteItem(categoryItem: CategoryItem2): Boolean {
        val objectId = categoryItem.itemId
        val cursor = dbHelper.editedItems.queryItemById(CategorySettings.favoriteCategoryId, objectId)
        val isAdd = if (cursor.count > 0) {
            // すでにFavoritesに入っている場合はそのFavoritesを削除する
            dbHelper.editedItems.deleteItem(CategorySettings.favoriteCategoryId, objectId)
            false
        } else {
            // Favorites に追加
            dbHelper.editedItems.addItem(CategorySettings.favoriteCategoryId, categoryItem)
            true
        }
        cursor.close()
        return isAdd
    }

    /**
     * Returns true when the item was already in the wrong-answer list and nothing was inserted.
     * False means it was just added, which is the opposite sense from updateFavoriteItem.
     */
    @Synchronized
    fun addWrongAnswerItem(categoryItem: CategoryItem2): Boolean {
        var alreadyListed = false
        val objectId = categoryItem.itemId
        val cursor = dbHelper.editedItems.queryItemById(CategorySettings.wrongAnswerCategoryId, objectId)
        if (cursor.count > 0) {
            alreadyListed = true
        } else {
            // 間違レベルの編集リスト
            dbHelper.editedItems.addItem(CategorySettings.wrongAnswerCategoryId, categoryItem)
        }
        cursor.close()
        return alreadyListed
    }

    /**
     * 編集しているデータをリセットする
     */
    fun resetEditedList() {
        // Not synchronized. It empties both tables but leaves currentEditedItemIds holding its
        // last loaded ids.
        dbHelper.editedItems.deleteAllItems()
        dbHelper.learnLevel.deleteAll()
    }

    fun upgradeFavoriteWrongItem() {
        // Deletes every edited item stored under EditedItems.Level.wrongLevel.
        dbHelper.editedItems.deleteItemsIn(EditedItems.Level.wrongLevel)
    }


}
