/*
 * Keeps the user's settings and progress in memory and stores them in the user database through
 * one singleton. Quiz, progress and screen-selection rows are read from cursors into private
 * fields, and each update goes back through dbHelper.mUserInfo. Most getters treat -1, NON or an
 * empty string as "not read yet" and reload the matching row when they see it. The init block
 * loads all three groups once, after every field initializer has run. Search-history calls pass
 * straight through to dbHelper.mSearch.
 */
package lib.lannovik.data.setting

import android.database.Cursor
import config.count.CountSettings
import lib.lannovik.data.CategoryItem2
import lib.lannovik.data.CategoryRepository
import lib.lannovik.quiz.QuizLogger

object UserSettings {

    private val dbHelper = UserDBHelper.getInstance()


    /**
     * Returns the open cursor without closing it, so the caller must close it.
     */
    fun queryAllInfo():Cursor {
        return dbHelper.queryAllInfo()
    }

    /**
     * Walks every row of the cursor and keeps the data1 value of the last one. An empty cursor
     * gives "0". The cursor is closed before the value is returned.
     */
    fun queryStudyTotalCount(): String {
        val tui = dbHelper.mUserInfo.queryTotalCount()
        var total = "0"

        if (tui.count > 0) {
            while (tui.moveToNext()) {
                total = tui.getString(tui.getColumnIndex("data1"))
            }
        }
        tui.close()
        return total
    }

    /**
     * Uses the same pattern as queryStudyTotalCount: the last row's data1 wins, and "0" is
     * returned when no row exists.
     */
    fun queryStudyTodayCount(): String {
        var today = "0"
        val tui = dbHelper.mUserInfo.queryTodayCount()
        if (tui.count > 0) {
            while (tui.moveToNext()) {
                today = tui.getString(tui.getColumnIndex("data1"))
            }
        }
        tui.close()
        return today
    }

    /** An item was studied: the total and today's counts go up by one. */
    fun incrementStudyCount() {
        dbHelper.mUserInfo.incrementTotalCount()
        dbHelper.mUserInfo.incrementTodayCount()
    }

    /**
     * The stored counts are deleted first and the count rows are then inserted again on the
     * writable database. This leaves the count rows in place for the increment and query calls
     * above.
     */
    fun resetProgressInfo() {
        dbHelper.mUserInfo.deleteStudyCount()
        dbHelper.mUserInfo.insertCountRows(dbHelper.writableDatabase)
    }

    //************************************
    //편집, 연속정답 정보
    //************************************

    private var comboCount = -1
    /**
     * -1 and NON mean the quiz row has not been read, and the getters below reload it when they
     * see these values. noMoreTtsHelp has no such marker, so it is only set by loads and updates.
     */
    private var bestCombo = -1
    private var quizDifficulty = QuizLogger.QuizDifficulty.NON
    private var quizSwitchMode = QuizLogger.ChoiceMode.NON
    private var noMoreTtsHelp = false
    private var skipQuizGuideCount = -1

    /**
     * Reads only the first quiz row. An empty cursor leaves every field unchanged, so a getter
     * still holding -1 or NON queries again on each call. A null data3 or data4 keeps the current
     * enum value. A non-zero data5 sets noMoreTtsHelp to true, but a zero never clears it.
     */
    private fun loadQuizInfo() {
        val tui = dbHelper.mUserInfo.queryQuizRow()
        if (tui.count > 0) {
            tui.moveToFirst()
            comboCount = tui.getInt(tui.getColumnIndex("data1"))
            bestCombo = tui.getInt(tui.getColumnIndex("data2"))

            val diffString = tui.getString(tui.getColumnIndex("data3"))
            if (diffString != null) {
                // Any non-null name other than EASY or HARD maps to NORMAL. For example, a stored
                // "NON" becomes NORMAL, not NON.
                quizDifficulty = when (diffString) {
                    QuizLogger.QuizDifficulty.EASY.name -> QuizLogger.QuizDifficulty.EASY
                    QuizLogger.QuizDifficulty.HARD.name -> QuizLogger.QuizDifficulty.HARD
                    else -> QuizLogger.QuizDifficulty.NORMAL
                }
            }
            val switchMode = tui.getString(tui.getColumnIndex("data4"))
            if (switchMode != null) {
                quizSwitchMode = when (switchMode) {
                    QuizLogger.ChoiceMode.SWITCH.name -> QuizLogger.ChoiceMode.SWITCH
                    QuizLogger.ChoiceMode.RANDOM.name -> QuizLogger.ChoiceMode.RANDOM
                    else -> QuizLogger.ChoiceMode.NORMAL
                }
            }
            val tts = tui.getInt(tui.getColumnIndex("data5"))
            if (tts > 0) {
                noMoreTtsHelp = true
            }

            skipQuizGuideCount = tui.getInt(tui.getColumnIndex("data6"))
        }
        tui.close()
    }

    /**
     * If no quiz row exists, this returns "-1".
     */
    fun getComboCount(): String {
        if (comboCount < 0) {
            loadQuizInfo()
        }
        return comboCount.toString()
    }

    fun getBestCombo(): String {
        if (bestCombo < 0) {
            loadQuizInfo()
        }
        return bestCombo.toString()
    }

    fun getQuizDifficulty(): QuizLogger.QuizDifficulty {
        if (quizDifficulty == QuizLogger.QuizDifficulty.NON) {
            loadQuizInfo()
        }
        return quizDifficulty
    }

    fun getQuizSwitchMode(): QuizLogger.ChoiceMode {
        if (quizSwitchMode == QuizLogger.ChoiceMode.NON) {
            loadQuizInfo()
        }
        return quizSwitchMode
    }

    fun isNoMoreTtsHelp(): Boolean {
        return noMoreTtsHelp
    }

    /**
     * The guide counts as skipped only once the count passes 10. For example, 10 gives false and
     * 11 gives true.
     */
    fun isSkipQuizGuide(): Boolean {
        if (skipQuizGuideCount < 0) {
            loadQuizInfo()
        }
        return skipQuizGuideCount > 10
    }

    fun addStudyCount() {
        // The combo goes up and the best combo follows it past its mark; both are written as one
        // pair. They are read first if not loaded yet (-1; resetCombo sets only the combo), so the
        // stored counts go on.
        if (bestCombo < 0) {
            loadQuizInfo()
        }
        comboCount += 1
        // Example: combo 4 and best 7 become combo 5 and best 7. Combo 7 and best 7 become combo 8
        // and best 8.
        bestCombo = maxOf(bestCombo, comboCount)
        dbHelper.mUserInfo.updateQuizCounts(comboCount, bestCombo)
    }

    fun resetCombo() {
        dbHelper.mUserInfo.resetQuizCount()
        // Only the cached comboCount is zeroed here; bestCombo is kept.
        comboCount = 0
    }

    /**
     * The string is written as the difficulty field, and loadQuizInfo maps it back by comparing it
     * with the enum names.
     */
    fun updateQuizDifficulty(level: QuizLogger.QuizDifficulty) {
        val strDiff = level.toString()
        quizDifficulty = level
        dbHelper.mUserInfo.setQuizModeA(strDiff)
    }

    fun updateQuizSwitchMode(mode: QuizLogger.ChoiceMode) {
        val strMode = mode.toString()
        quizSwitchMode = mode
        dbHelper.mUserInfo.setQuizModeB(strMode)
    }

    fun updateNoMoreTtsHelp(value: Boolean) {
        noMoreTtsHelp = value
        dbHelper.mUserInfo.setQuizField5(if(value) 1 else 0)
    }

    /**
     * This does not reload first, so it depends on an earlier load having read the stored count.
     * If no quiz row existed, -1 becomes 0.
     */
    fun addSkipQuizGuideCount() {
        skipQuizGuideCount += 1
        dbHelper.mUserInfo.setQuizField6(skipQuizGuideCount)
    }

    //************************************
    // 화면선택정보
    //************************************

    private var categoryType = -1
    /**
     * An empty string or -1 marks a selection field as not read yet. A row that really stores ""
     * or -1 makes the getter query on every call.
     */
    private var categoryIds = ""
    private var categoryId = -1
    private var categoryItemId = -1

    private var editedLevels = ""
    private var editedItemIndex = -1
    private var currentEditedItemId = -1

    /**
     * Reads two rows. The category row gives the type, id list, id and item id from data1 to
     * data4. The edited row gives the levels, index and item id from data2 to data4. An empty
     * cursor leaves those fields as they were. The writers below call this afterwards so that the
     * cache matches the stored rows.
     */
    fun loadUserChoiceInfo() {
        val customListTui = dbHelper.mUserInfo.queryCategoryProgress()
        if (customListTui.count > 0) {
            customListTui.moveToFirst()
            categoryType = customListTui.getInt(customListTui.getColumnIndex("data1"))
            categoryIds = customListTui.getString(customListTui.getColumnIndex("data2"))
            categoryId = customListTui.getInt(customListTui.getColumnIndex("data3"))
            categoryItemId = customListTui.getInt(customListTui.getColumnIndex("data4"))
        }
        customListTui.close()

        val editTui = dbHelper.mUserInfo.queryEditedProgress()
        if (editTui.count > 0) {
            editTui.moveToFirst()
            editedLevels = editTui.getString(editTui.getColumnIndex("data2"))
            editedItemIndex = editTui.getInt(editTui.getColumnIndex("data3"))
            currentEditedItemId = editTui.getInt(editTui.getColumnIndex("data4"))
        }
        editTui.close()

    }

    fun getCategoryType(): Int {
        if (categoryType < 0) {
            loadUserChoiceInfo()
        }
        return categoryType
    }

    fun getCategoryIdsSelection(): String {
        if (categoryIds!!.length == 0) {
            loadUserChoiceInfo()
        }
        return categoryIds!!
    }

    fun getCategoryId(): Int {
        if (categoryId < 0) {
            loadUserChoiceInfo()
        }
        return categoryId
    }

    fun getCategoryItemId(): Int {
        if (categoryItemId < 0) {
            loadUserChoiceInfo()
        }
        return categoryItemId
    }


    fun getEditedLevels(): String {
        if (editedLevels!!.length == 0) {
            loadUserChoiceInfo()
        }
        return editedLevels!!
    }

    fun getEditedItemIndex(): Int {
        if (editedItemIndex < 0) {
            loadUserChoiceInfo()
        }
        return editedItemIndex
    }

    fun getCurrentEditedItemId(): Int {
        if (currentEditedItemId < 0) {
            loadUserChoiceInfo()
        }
        return currentEditedItemId
    }

    /**
     * Only a non-empty id list and ids above zero replace the cached values; the other arguments
     * keep what is cached. All three values are then written together with
     * CountSettings.categoryCount(). Example: (null, 3, 0) changes only categoryId to 3.
     */
    fun updateCategoryInfo(catIds: String?, catId: Int, catItemId: Int) {
        if (catIds != null && catIds.length != 0) {
            categoryIds = catIds
        }
        if (catId > 0) {
            categoryId = catId
        }
        if (catItemId > 0) {
            categoryItemId = catItemId
        }

        dbHelper.mUserInfo.updateCategoryProgress(CountSettings.categoryCount(), categoryIds!!, categoryId, categoryItemId)
    }

    /**
     * An empty editLevels keeps the cached levels. A negative itemIndex keeps both the index and
     * the item id, while zero or more resolves the id from EditedDataManager's current list. The
     * three values are then written with CountSettings.editedCount().
     */
    fun updateEditedProgressInfo(editLevels: String, itemIndex: Int) {
        if (editLevels.length != 0) {
            editedLevels = editLevels
        }
        if (itemIndex >= 0) {
            editedItemIndex = itemIndex
            // itemIndex must be below the current edited id list's size, or the lookup throws.
            currentEditedItemId = EditedDataManager.getCurrentEditedItemIds()[editedItemIndex]
        }
        dbHelper.mUserInfo.updateEditedProgress(CountSettings.editedCount(), editedLevels!!, editedItemIndex, currentEditedItemId)
    }

    /**
     * Reads the stored row directly and skips the cache. It returns "" when no row exists.
     */
    fun queryCategoryIds(): String {
        var catIds = ""

        val cati = dbHelper.mUserInfo.queryCategoryProgress()
        if (cati.count > 0) {
            cati.moveToFirst()
            catIds = cati.getString(cati.getColumnIndex("data2"))
        }
        cati.close()
        return catIds
    }

    /**
     * Reads directly from the database and returns 0 rather than -1 when no row exists.
     */
    fun queryCategoryId(): Int {
        var catId = 0
        val cati = dbHelper.mUserInfo.queryCategoryProgress()
        if (cati.count > 0) {
            cati.moveToFirst()
            catId = cati.getInt(cati.getColumnIndex("data3"))
        }
        cati.close()
        return catId
    }

    /**
     * Reads directly from the database and returns 0 when no row exists.
     */
    fun queryCategoryItemId(): Int {
        var catItemId = 0
        val cati = dbHelper.mUserInfo.queryCategoryProgress()
        if (cati.count > 0) {
            cati.moveToFirst()
            catItemId = cati.getInt(cati.getColumnIndex("data4"))
        }
        cati.close()
        return catItemId
    }

    /**
     * A null item is ignored. Only the category id and item id are cached and written; categoryIds
     * is not touched.
     */
    fun updateCategoryItem(item: CategoryItem2?) {
        if (item != null) {
            categoryId = item.getCategoryId()
            categoryItemId = item.getItemId()
            dbHelper.mUserInfo.setCategoryCounts(categoryId, categoryItemId)
        }
    }

    /**
     * Returns true only when the index is non-negative and the current edited id list is not
     * empty. In that case the index and its item id are cached and stored.
     */
    fun updateEditedItem(listIndex: Int): Boolean {
        // Only negative indexes are rejected; an index at or beyond itemIds.size still throws.
        if (listIndex < 0) {
            return false
        }
        val itemIds = EditedDataManager.getCurrentEditedItemIds()
        if (itemIds.size > 0) {
            editedItemIndex = listIndex
            currentEditedItemId = itemIds[listIndex]
            dbHelper.mUserInfo.setEditedCounts(editedItemIndex, currentEditedItemId)
            return true
        }

        return false
    }

    /**
     * Stores the level and rebuilds the edited id list for it. It then points progress at index 0
     * and the first id. With an empty list no counts are written, so the stored index and id stay
     * as they were. The final reload copies whatever the row now holds into the cache.
     */
    fun resetEditedInfo(level: String) {
        dbHelper.mUserInfo.setEditedProgress(level)

        val itemIds = EditedDataManager.updateCurrentEditedItemIds(level)
        if (itemIds.size > 0) {
            val firstItemId = itemIds[0]
            dbHelper.mUserInfo.setEditedCounts(0, firstItemId)
        }

        loadUserChoiceInfo()

    }

    /**
     * Joins the ids with commas, so [3, 7, 12] becomes "3,7,12". The string goes to the database
     * and to CategoryRepository, then the cache is reloaded. An empty list changes nothing.
     */
    fun updateCategoryIds(ids: MutableList<Int>) {
        if (ids.size > 0) {
            val sb = StringBuffer()
            for ((index, catId) in ids.withIndex()) {
                sb.append(catId)
                val lastIndex = ids.size - 1
                if (index < lastIndex) {
                    sb.append(",")
                }
            }
            dbHelper.mUserInfo.setCategoryProgress(sb.toString())
            CategoryRepository.setCategoryIds(sb.toString())
            loadUserChoiceInfo()

        }
    }

    //************************************
    //진행정보
    //************************************

    private var useLockScreen = false
    /**
     * These fields have no "not read" marker. They hold their defaults (false and 900) unless
     * loadProgressInfo finds a row or an update sets them.
     */
    private var openedDetail = false
    private var quizSkipSimpleRight = false
    private var sawTutorial = false
    private var backupRemindThreshold = 900


    /**
     * Any value above zero counts as true, and anything else leaves the current value. data5 is
     * copied as it stands.
     */
    private fun loadProgressInfo() {
        val pi = dbHelper.mUserInfo.queryUserChoice()
        if (pi.count > 0) {
            pi.moveToFirst()
            val ls = pi.getInt(pi.getColumnIndex("data1"))
            if (ls > 0) {
                useLockScreen = true
            }

            val det = pi.getInt(pi.getColumnIndex("data2"))
            if (det > 0) {
                openedDetail = true
            }

            val skipSimple = pi.getInt(pi.getColumnIndex("data3"))
            if (skipSimple > 0) {
                quizSkipSimpleRight = true
            }

            val tutorial = pi.getInt(pi.getColumnIndex("data4"))
            if (tutorial > 0) {
                sawTutorial = true
            }
            backupRemindThreshold = pi.getInt(pi.getColumnIndex("data5"))
        }
        pi.close()
    }

    /**
     * Above API level 28, the system overlay permission replaces the cached value on each call,
     * whatever was stored. At 28 and below, the stored or last updated value is returned.
     */
    fun canUseLockScreen(): Boolean {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            val context = lib.page.core.ver2.BaseApplication2.getAppContext()
            //사용환경에서 등록여부 확인.
            useLockScreen = android.provider.Settings.canDrawOverlays(context)
        }
        return useLockScreen
    }

    fun updateUserLockScreen(value: Boolean) {
        useLockScreen = value
        dbHelper.mUserInfo.setUserChoice1(if (value) 1 else 0)
    }

    fun isOpenedDetail(): Boolean {
        return openedDetail
    }

    fun updateOpenedDetail(value: Boolean) {
        openedDetail = value
        dbHelper.mUserInfo.setUserChoice2(if (value) 1 else 0)
    }

    fun isQuizSkipSimpleRight(): Boolean {
        return quizSkipSimpleRight
    }

    fun updateQuizSkipSimpleRight(value: Boolean) {
        quizSkipSimpleRight = value
        dbHelper.mUserInfo.setUserChoice3(if (value) 1 else 0)
    }

    fun isSawTutorial(): Boolean {
        return sawTutorial
    }

    fun updateSawTutorial(value: Boolean) {
        sawTutorial = value
        dbHelper.mUserInfo.setUserChoice4(if (value) 1 else 0)
    }

    fun getBackupRemindThreshold(): Int {
        return backupRemindThreshold
    }

    fun updateBackupRemindThreshold(value: Int) {
        backupRemindThreshold = value
        dbHelper.mUserInfo.setUserChoice5(backupRemindThreshold)
    }

    /**
     * Cached category and edited-level fields are not reset here; they keep their old values until
     * the next load that finds a row. The quiz counts (comboCount, bestCombo) are marked as
     * not read, so the next read loads the new quiz row.
     */
    fun deleteAllItems() {
        dbHelper.mUserInfo.clearData("mime_user_choice")
        // All the default rows are inserted on this one writable database, after clearData has
        // emptied the table.
        val db = dbHelper.writableDatabase
        dbHelper.mUserInfo.insertCategoryProgressRow(db)
        dbHelper.mUserInfo.insertEditedProgressRow(db)
        dbHelper.mUserInfo.insertCountRows(db)
        dbHelper.mUserInfo.insertQuizRow(db)
        comboCount = -1
        bestCombo = -1
    }

    //************************************
    //검색 이력
    //************************************

    fun querySearchHistory(): Cursor {
        // Returns the open cursor, and the caller must close it.
        return dbHelper.mSearch.queryHistory()
    }

    fun addSearchHistory(searchWord: String) {
        dbHelper.mSearch.addHistory(searchWord)
    }

    fun deleteSearchHistory(searchWord: String) {
        dbHelper.mSearch.deleteHistory(searchWord)
    }

    fun deleteAllSearchHistory() {
        dbHelper.mSearch.deleteAllHistory()
    }

    // Load the stored settings once every default value above has been set
    init {
        // Initializers and init blocks run in the order they appear in the object. If this block
        // came earlier, the field defaults declared below it would overwrite the loaded values.
        loadQuizInfo()
        loadProgressInfo()
        loadUserChoiceInfo()
    }

}
