/*
 * Keeps study counters, quiz state, progress settings and user choices in one SQLite table named
 * info. Each kind of record is a row keyed by its mime_type string, with values in the generic
 * text columns data1 to data10 and a last_update time. createTable builds the table and seeds one
 * row of each kind. The query methods return Cursors the caller must close, and the setters update
 * every row of the matching mime_type. The package-visible methods are synchronized on the
 * instance, so read-then-write steps such as the counter increments don't interleave on one
 * instance; the upgrade methods copy values from older preference stores into these rows.
 */
package lib.lannovik.data.setting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.lannovik._deprecate.LearnSettings;
import lib.lannovik._deprecate.StudyLogManager;
import lib.lannovik._deprecate.model.CategoryItem;
import lib.lannovik.AppManager;
import lib.lannovik.preference.PreferenceStore;
import lib.lannovik.quiz.QuizLogger;
import lib.lannovik.setting.SettingData;
import lib.lannovik.util.DateFormats;
import lib.lannovik.util.Logger;
import config.category.CategorySettings;
import config.count.CountSettings;

class StudyInfoTable {

    /**
     * Mime type keys that pick a row kind; every query and update filters on one of these, so
     * changing a value orphans rows already stored under the old string.
     */
    private static final String MIMETYPE_TOTAL_COUNT = "mime_total_count";
    private static final String MIMETYPE_TODAY_COUNT = "mime_today_count";
    private static final String MIMETYPE_QUIZ = "mime_quiz";
    private static final String MIMETYPE_PROGRESS_CATEGORY = "mime_progress_category";
    private static final String MIMETYPE_PROGRESS_EDITED = "mime_progress_edited";
    private static final String MIMETYPE_USER_CHOICE = "mime_user_choice";

    /**
     * Supplies the database for queries and setters, while createTable and the upgrade methods
     * work on the database handle their caller passes in.
     */
    private SQLiteOpenHelper helper;

    StudyInfoTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Builds the schema and then seeds the default rows. The data columns are all TEXT, so numbers
     * put as ints are kept as text and read back with getString and parsed. There is no IF NOT
     * EXISTS, so execSQL throws if the table already exists and no rows are seeded.
     */
    synchronized void createTable(SQLiteDatabase db) {
        StringBuffer createSql = new StringBuffer();
        createSql.append("CREATE TABLE info ( ");
        createSql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        createSql.append("mime_type TEXT, ");
        createSql.append("data1 TEXT, ");
        createSql.append("data2 TEXT, ");
        createSql.append("data3 TEXT, ");
        createSql.append("data4 TEXT, ");
        createSql.append("data5 TEXT, ");
        createSql.append("data6 TEXT, ");
        createSql.append("data7 TEXT, ");
        createSql.append("data8 TEXT, ");
        createSql.append("data9 TEXT, ");
        createSql.append("data10 TEXT, ");
        createSql.append("last_update Integer DEFAULT 0 )");
        createSql.append(";");
        db.execSQL(createSql.toString());

        // default
        insertDefaultRows(db);
    }

    // Table에 default row 삽입
    private synchronized void insertDefaultRows(SQLiteDatabase db) {
        // Inserts one row of each kind with no check for existing rows, so a second call leaves
        // duplicates; readers that call moveToFirst then see only the first match, while updates
        // by mime_type change them all.
        insertCountRows(db);
        insertQuizRow(db);
        insertCategoryProgressRow(db);
        insertEditedProgressRow(db);
        insertUserChoiceRow(db);
    }

    /**
     * Seeds the two counters at "0". last_update keeps its default 0, so if this today row is
     * never incremented, the first deleteOldTodayRows run removes it, because 0 is below any
     * cutoff.
     */
    synchronized void insertCountRows(SQLiteDatabase db) {
        // Count - 전체 카운트
        ContentValues values = new ContentValues();
        values.put("mime_type", MIMETYPE_TOTAL_COUNT);
        values.put("data1", "0");
        db.insert("info", null, values);

        // Count - 오늘 카운트
        values = new ContentValues();
        values.put("mime_type", MIMETYPE_TODAY_COUNT);
        values.put("data1", "0");
        // Same yyyy-MM-dd form that getTodayDate produces, which queryTodayCount and
        // incrementTodayCount match against data2 as text.
        values.put("data2", DateFormats.formatDate("yyyy-MM-dd", new Date()));
        db.insert("info", null, values);
    }

    // Quiz 콤보, 난이도 데이터 삽입
    synchronized void insertQuizRow(SQLiteDatabase db) {
        // Row layout per queryQuizRow: data1 current combo, data2 max combo, data3 difficulty,
        // data4 choice mode, then two flags stored as "0".
        ContentValues values = new ContentValues();
        values.put("mime_type", MIMETYPE_QUIZ);

        values.put("data1", "0");
        values.put("data2", "0");

        values.put("data3", QuizLogger.QuizDifficulty.NORMAL.toString()); // 퀴즈 난이도
        values.put("data4", QuizLogger.ChoiceMode.NORMAL.toString()); // 선택 보기

        values.put("data5", "0"); // default false
        values.put("data6", "0"); // default false
        db.insert("info", null, values);
    }

    // 카테고리 보기 화면 - 진도에 관한 세팅 삽입
    synchronized void insertCategoryProgressRow(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("mime_type", MIMETYPE_PROGRESS_CATEGORY);

        // data1 is the reading count, data2 the selected category ids, data3 the first id and
        // data4 starts at 1.
        values.put("data1", CountSettings.categoryCount());
        List<Integer> categoryIdList = AppManager.getInstance().getCategoryIds();
        // List.toString gives "[3, 5, 8]", so stripping the brackets stores "3, 5, 8", comma
        // separated with a space after each comma.
        values.put("data2", categoryIdList.toString().replace("[", "").replace("]", ""));
        // Needs at least one category id; an empty list makes get(0) throw
        // IndexOutOfBoundsException, which aborts createTable's seeding after the count and quiz
        // rows.
        values.put("data3", categoryIdList.get(0));
        values.put("data4", 1);

        db.insert("info", null, values);
    }

    // 편집 화면 - 진도에 관한 세팅 삽입
    synchronized void insertEditedProgressRow(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("mime_type", MIMETYPE_PROGRESS_EDITED);

        // The edited row also starts from categoryCount rather than editedCount, with data2 set to
        // "4" and data3, data4 at 0.
        values.put("data1", CountSettings.categoryCount());
        values.put("data2", "4");
        values.put("data3", 0);
        values.put("data4", 0);
        db.insert("info", null, values);
    }

    // 사용자 선택 정보
    synchronized void insertUserChoiceRow(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("mime_type", MIMETYPE_USER_CHOICE);

        values.put("data1", "0"); // default false
        values.put("data2", "0"); // default false
        values.put("data3", "0"); // default false
        values.put("data4", "0"); // default false
        // Four flags seeded as "0" and a fifth value of 300.
        values.put("data5", 300); // default 300
        db.insert("info", null, values);
    }

    /**
     * Query 영역
     */

    /**
     * 전체 카운트 쿼리
     *
     * @return
     */
    synchronized Cursor queryTotalCount() {
        // Cursor over data1 of the total row; it is empty after deleteStudyCount or clearData
        // until a row is recreated.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' ",
                "data1",
                "info",
                "mime_type",
                MIMETYPE_TOTAL_COUNT);

        Cursor cursor = db.rawQuery(query, null);

        return cursor;
    }

    /**
     * Deletes the total and today count rows; insertCountRows puts them back at 0.
     */
    synchronized void deleteStudyCount() {
        // Until a row is recreated, both count queries return empty cursors, and each increment
        // method starts its counter again at 1 by inserting a fresh row.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("info", "mime_type IN (?, ?)", new String[]{MIMETYPE_TOTAL_COUNT, MIMETYPE_TODAY_COUNT});
    }

    /**
     * 전체 카운트 증가
     */
    synchronized void incrementTotalCount() {
        // Read-modify-write: the current text in data1 is parsed, increased by one and written
        // back, so "41" becomes 42. data1 must hold a decimal integer; a NULL or non-numeric value
        // makes Integer.valueOf throw NumberFormatException. The update matches every total row,
        // so duplicate rows all receive the same value.
        SQLiteDatabase db = helper.getWritableDatabase();

        int count = 0;

        Cursor cursor = queryMimeType(MIMETYPE_TOTAL_COUNT);
        // row 가 없으면 최초 추가
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", MIMETYPE_TOTAL_COUNT);
            values.put("data1", "1");
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            int colIndex = cursor.getColumnIndex("data1");
            String value = cursor.getString(colIndex);
            count = Integer.valueOf(value);

            count++;

            ContentValues values = new ContentValues();
            values.put("data1", count);
            String whereClause = "mime_type= ? ";
            String[] whereArgs = {MIMETYPE_TOTAL_COUNT};
            db.update("info", values, whereClause, whereArgs);
        }

        cursor.close();
    }

    /**
     * 오늘 카운트 쿼리
     *
     * @return
     */
    synchronized Cursor queryTodayCount() {
        // Only a row stamped with today's date matches, so once the date changes the cursor is
        // empty until incrementTodayCount stores a row for the new day.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s'",
                "data1",
                "info",
                "mime_type",
                MIMETYPE_TODAY_COUNT,
                "data2",
                getTodayDate());

        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }


    /**
     * 오늘 카운트 증가
     */
    synchronized void incrementTodayCount() {
        // The date is computed once so the lookup, the insert or update and the where clause all
        // use the same day even if the clock passes midnight during the call.
        String todayDate = getTodayDate();
        SQLiteDatabase db = helper.getWritableDatabase();

        int count = 0;

        // The filter text is appended raw after AND and carries its own ORDER BY, so with several
        // rows for today moveToFirst reads the one with the highest _id.
        Cursor cursor = queryMimeTypeWithFilter(MIMETYPE_TODAY_COUNT, "data2" + " = '"+ todayDate +"' " + "ORDER BY " + "_id" + " DESC");
        // Row 가 없으면 추가
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", MIMETYPE_TODAY_COUNT);
            values.put("data1", "1");
            values.put("data2", todayDate);
            // Stamping last_update with the current time keeps this row out of the pruning in
            // deleteOldTodayRows.
            values.put("last_update", getNowMillis());
            db.insert("info", null, values); 
        } else {
            cursor.moveToFirst();
            int colIndex = cursor.getColumnIndex("data1");
            String value = cursor.getString(colIndex);
            count = Integer.valueOf(value);

            count++;

            ContentValues values = new ContentValues();
            values.put("data1", String.valueOf(count));
            values.put("data2", todayDate);
            values.put("last_update", getNowMillis());
            String whereClause = "mime_type= ? " + "AND " + "data2" + " = ?";
            String[] whereArgs = {MIMETYPE_TODAY_COUNT, todayDate};
            db.update("info", values, whereClause, whereArgs);
        }

        cursor.close();

        // Runs after the cursor is closed and prunes stale today rows on every increment, so older
        // days' rows only survive until the next counted item.
        deleteOldTodayRows();
    }

    /**
     * 오늘 날짜 문자열
     */
    private String getTodayDate() {
        // Formats the current instant as yyyy-MM-dd through the same clock used for last_update.
        long millisec = getNowMillis();

        return DateFormats.formatDate("yyyy-MM-dd", new Date(millisec));
    }

    /**
     * 오늘 데이터 기록 후 업데이트 되지 않은 결과를 삭제
     */
    private int deleteOldTodayRows() {
        // Removes today-count rows whose last_update is before the start of the day two days ago.
        // Because last_update has integer affinity, SQLite converts the bound string to a number,
        // so the comparison is numeric. Example: at 10:00 on day D the cutoff is 00:00 on D-2; a
        // row last updated at 23:00 on D-3 is deleted, one updated at 08:00 on D-2 stays. Rows
        // still at last_update 0 are always deleted; the returned count is unused by the caller.
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereClause = "mime_type= ? " + "AND " + "last_update" + " < ?";
        String[] whereArgs = {MIMETYPE_TODAY_COUNT, getDateTwoDaysAgo()};
        int rows = db.delete("info", whereClause, whereArgs);
        return rows;
    }

    // 이틀 전 날짜 기준 값
    private String getDateTwoDaysAgo() {
        // Formatting and then parsing with the date-only pattern drops the time of day, so the
        // cutoff is the start of the day two days before now.
        return String.valueOf(DateFormats.parseToMillis("yyyy-MM-dd", DateFormats.formatMillis("yyyy-MM-dd", getNowMillis() - 2 * DateUtils.DAY_IN_MILLIS)));
    }

    /**
     * 시간
     */
    private long getNowMillis() {
        // Single clock source for dates and last_update stamps.
        return System.currentTimeMillis();
    }

    /**
     * 콤보 카운트 쿼리
     *
     * @return
     */
    synchronized Cursor queryQuizRow() {
        // Returns the six quiz columns of the quiz row; the cursor is empty if the row was
        // removed, for example by clearData.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s, %s, %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1", // 현재 콤보 개수
                "data2", // 최대 콤보 개수
                "data3", // 난이도
                "data4", // 보기
                "data5",
                "data6",
                "info",
                "mime_type",
                MIMETYPE_QUIZ);

        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    /**
     * 콤보 카운트 업데이트
     */
    synchronized void updateQuizCounts(int currentCombo, int maxCombo) {
        // Overwrites both combo values as text; if no quiz row exists the update matches nothing
        // and nothing is stored.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data1", String.valueOf(currentCombo));
        values.put("data2", String.valueOf(maxCombo));
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_QUIZ};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * Clears only the current combo and leaves the max combo in data2 untouched.
     */
    synchronized void resetQuizCount() {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data1", "0");
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_QUIZ};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 퀴즈 난이도
     *
     * @param settingValue
     */
    synchronized void setQuizModeA(String settingValue) {
        // Writes the difficulty into data3, inserting a quiz row when none exists. Such an
        // inserted row holds only mime_type and data3, leaving the combo columns and data4 to
        // data6 NULL.
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cursor = queryMimeType(MIMETYPE_QUIZ);
        // row 가 없으면 최초 추가
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", MIMETYPE_QUIZ);
            values.put("data3", settingValue);
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("data3", settingValue);
            String whereClause = "mime_type= ? ";
            String[] whereArgs = {MIMETYPE_QUIZ};
            db.update("info", values, whereClause, whereArgs);
        }
        cursor.close();
    }

    /**
     * 퀴즈 보기
     *
     * @param settingValue
     */
    synchronized void setQuizModeB(String settingValue) {
        // Same pattern as setQuizModeA for the choice mode in data4; an inserted row holds only
        // mime_type and data4.
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cursor = queryMimeType(MIMETYPE_QUIZ);
        // row 가 없으면 최초 추가
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("mime_type", MIMETYPE_QUIZ);
            values.put("data4", settingValue);
            db.insert("info", null, values);
        } else {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("data4", settingValue);
            String whereClause = "mime_type= ? ";
            String[] whereArgs = {MIMETYPE_QUIZ};
            db.update("info", values, whereClause, whereArgs);
        }
        cursor.close();
    }

    /**
     * 퀴즈 - 다섯번째 설정
     *
     * @param settingValue
     */
    synchronized void setQuizField5(int settingValue) {
        // Update only: with no quiz row nothing is written, unlike setQuizModeA and setQuizModeB.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data5", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_QUIZ};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 퀴즈 - 여섯번째 설정
     *
     * @param settingValue
     */
    synchronized void setQuizField6(int settingValue) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data6", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_QUIZ};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 카테고리 - 보기 진도 정보
     */
    synchronized Cursor queryCategoryProgress() {
        // Returns data1 to data4 of the category progress row. getCount has already run the query,
        // so when the default row is inserted the returned cursor stays empty on this call and
        // only the next query sees the default. The cursor is not closed here, so the caller must
        // close it.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1", // 보기 - 회독
                "data2", // 보기 - 선택된 카테고리
                "data3",
                "data4",
                "info",
                "mime_type",
                MIMETYPE_PROGRESS_CATEGORY);

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() == 0) {
            // row 가 없으면 기본 row 삽입
            insertCategoryProgressRow(db);
        }

        return cursor;
    }

    /**
     * 편집 - 보기 진도 정보
     */
    synchronized Cursor queryEditedProgress() {
        // Same lazy default as queryCategoryProgress for the edited row, with the same empty
        // cursor on the call that inserts it.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1", // 편집 - 회독
                "data2", // 편집 - 선택된 항목
                "data3",
                "data4",
                "info",
                "mime_type",
                MIMETYPE_PROGRESS_EDITED);

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() == 0) {
            // row 가 없으면 기본 row 삽입
            insertEditedProgressRow(db);
        }

        return cursor;
    }

    /**
     * Partial update where out-of-range arguments mean leave as is: a negative count, a null or
     * empty selection, or a learnStatus or learnType of 0 or less are skipped. At least one must
     * pass, since Android rejects an update with empty values. Example: (2, null, 0, 3) sets data1
     * to 2 and data4 to 3 on the category row, then copies data1 = 2 to the edited row.
     */
    synchronized void updateCategoryProgress(int currentCount, String selectedCategories, int learnStatus, int learnType) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // 보기 - 회독
        if (currentCount >= 0) {
            values.put("data1", currentCount);
        }
        // 보기 - 선택된 카테고리
        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            values.put("data2", selectedCategories);
        }
        // LearnStatus
        if (learnStatus > 0) {
            values.put("data3", learnStatus);
        }
        // LearnType
        if (learnType > 0) {
            values.put("data4", learnType);
        }
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_CATEGORY};
        db.update("info", values, whereClause, whereArgs);

        // 동일하게 업데이트
        values = new ContentValues();
        // 편집 - 회독
        if (currentCount >= 0) {
            values.put("data1", currentCount);
            whereClause = "mime_type= ? ";
            whereArgs = new String[]{MIMETYPE_PROGRESS_EDITED};
            db.update("info", values, whereClause, whereArgs);
        }
    }

    /**
     * Mirror of updateCategoryProgress for the edited row, except learnStatus is written when it
     * is 0 or more, so 0 is stored here but skipped there; numberOfQuiz goes to data4 only when
     * positive.
     */
    synchronized void updateEditedProgress(int currentCount, String selectedItems, int learnStatus, int numberOfQuiz) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // 편집 - 회독
        if (currentCount >= 0) {
            values.put("data1", currentCount);
        }
        // 편집 - 선택된 항목
        if (selectedItems != null && !selectedItems.isEmpty()) {
            values.put("data2", selectedItems);
        }
        // LearnStatus
        if (learnStatus >= 0) {
            values.put("data3", learnStatus);
        }
        if (numberOfQuiz > 0) {
            values.put("data4", numberOfQuiz);
        }
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_EDITED};
        db.update("info", values, whereClause, whereArgs);

        // 보기 - 회독 - 동일하게 업데이트
        values = new ContentValues();
        // Copies the new reading count back to the category row, keeping data1 equal in both
        // progress rows.
        if (currentCount >= 0) {
            values.put("data1", currentCount);
            whereClause = "mime_type= ? ";
            whereArgs = new String[]{MIMETYPE_PROGRESS_CATEGORY};
            db.update("info", values, whereClause, whereArgs);
        }
    }

    /**
     * 카테고리 - 보기 진도 설정
     */
    synchronized void setCategoryProgress(String categoryNumbers) {
        // Unconditionally stores the given category numbers and resets the reading count to
        // categoryCount on both progress rows, unlike the skip rules of updateCategoryProgress.
        SQLiteDatabase db = helper.getWritableDatabase();

        // 보기 - 회독
        ContentValues values = new ContentValues();
        values.put("data1", CountSettings.categoryCount());
        values.put("data2", categoryNumbers);

        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_CATEGORY};
        db.update("info", values, whereClause, whereArgs);

        // 편집 - 회독 - 동일하게 업데이트
        values = new ContentValues();
        // 편집 - 회독
        values.put("data1", CountSettings.categoryCount());

        whereClause = "mime_type= ? ";
        whereArgs = new String[]{MIMETYPE_PROGRESS_EDITED};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 편집 - 보기 진도 설정
     */
    synchronized void setEditedProgress(String categoryNumbers) {
        // Stores the given numbers on the edited row and resets both rows' reading count to
        // editedCount, so the two data1 values stay equal.
        SQLiteDatabase db = helper.getWritableDatabase();

        // 편집 - 회독
        ContentValues values = new ContentValues();
        values.put("data1", CountSettings.editedCount());
        values.put("data2", categoryNumbers);

        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_EDITED};
        db.update("info", values, whereClause, whereArgs);

        // 보기 - 회독 - 동일하게 업데이트
        values = new ContentValues();
        values.put("data1", CountSettings.editedCount());

        whereClause = "mime_type= ? ";
        whereArgs = new String[]{MIMETYPE_PROGRESS_CATEGORY};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 카테고리 - LearnStatus, LearnType 설정
     */
    synchronized void setCategoryCounts(int learnStatus, int learnType) {
        // Writes status and type without the positive checks of updateCategoryProgress, so 0 or
        // negative values are stored as given.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data3", learnStatus);
        values.put("data4", learnType);

        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_CATEGORY};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 편집 - LearnStatus, LearnType 설정
     */
    synchronized void setEditedCounts(int learnStatus, int learnType) {
        // Same unconditional write for the edited row.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data3", learnStatus);
        values.put("data4", learnType);

        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_PROGRESS_EDITED};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 데이터 삭제 - null 이면 전체, 아니면 사용자 선택 row 를 제외하고 삭제
     */
    synchronized void clearData(String mimeType) {
        // Deletes every row when mimeType is null; for any other value the string's content is
        // ignored and all rows except the user choice row are deleted. Nothing is reseeded: the
        // progress queries restore defaults lazily and the increment methods recreate counters,
        // but update-only setters change nothing until their row exists again.
        SQLiteDatabase db = helper.getWritableDatabase();

        if (mimeType == null) {
            db.execSQL("DELETE FROM " + "info");
        } else {
            String selection = String.format("NOT %s = ?", "mime_type");
            db.delete("info", selection, new String[]{MIMETYPE_USER_CHOICE});
        }
    }

    /**
     * 사용자 선택 - 보기 확인
     */
    synchronized Cursor queryUserChoice() {
        // Returns data1 to data5 of the user choice row; unlike the progress queries it inserts no
        // default, so after clearData(null) the cursor stays empty.
        SQLiteDatabase db = helper.getReadableDatabase();

        String query = String.format(Locale.US, "SELECT %s, %s, %s, %s, %s FROM %s WHERE %s = '%s' ",
                "data1",
                "data2",
                "data3",
                "data4",
                "data5",
                "info",
                "mime_type",
                MIMETYPE_USER_CHOICE);

        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    /**
     * 사용자 선택 - data1 설정
     */
    synchronized void setUserChoice1(int settingValue) {
        // Each of these setters updates one column of the user choice row and stores nothing when
        // that row is missing; data1 to data4 hold 0 or 1 as text and data5 starts at 300.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data1", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_USER_CHOICE};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 사용자 선택 - data2 설정
     */
    synchronized void setUserChoice2(int settingValue) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data2", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_USER_CHOICE};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 사용자 선택 - data3 설정
     */
    synchronized void setUserChoice3(int settingValue) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data3", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_USER_CHOICE};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 사용자 선택 - data4 설정
     */
    synchronized void setUserChoice4(int settingValue) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data4", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_USER_CHOICE};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * 사용자 선택 - data5 설정
     */
    synchronized void setUserChoice5(int settingValue) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("data5", settingValue);
        String whereClause = "mime_type= ? ";
        String[] whereArgs = {MIMETYPE_USER_CHOICE};
        db.update("info", values, whereClause, whereArgs);
    }

    /**
     * Every column of the rows with this mime type, in table order; the caller closes the cursor.
     */
    private Cursor queryMimeType(String mimeType) {
        return queryMimeTypeWithFilter(mimeType, null);
    }

    /**
     * Builds the SQL as text: the filter is appended before String.format runs, so it becomes part
     * of the pattern and must not contain a percent sign. The mime type is placed inside single
     * quotes, so it must not contain a quote either.
     */
    private Cursor queryMimeTypeWithFilter(String mimeType, String filter) {
        SQLiteDatabase db = helper.getReadableDatabase();
        StringBuffer query = new StringBuffer();
        query.append("SELECT * FROM %s WHERE %s = '%s' ");
        if (filter != null) {
            query.append("AND " + filter);
        }

        Cursor resCursor = db.rawQuery(String.format(Locale.US, query.toString(), "info", "mime_type", mimeType), null);
        return resCursor;
    }


    /**
     * Copies old counters and combos into the rows seeded by createTable. Each step is an update
     * by mime type, so a missing row gets nothing and no row is added.
     */
    synchronized void upgradeToVersion2(SQLiteDatabase db) {
        Logger.debug("StudyInfo upgradeVer2()");

        // 전체 학습량 옮기기 - Setting
        int totalCount = SettingData.study_count_total_value();

        ContentValues totalCountValues = new ContentValues();
        totalCountValues.put("data1", totalCount);
        String totalCountWhereClause = "mime_type= ? ";
        String[] totalCountWhereArgs = {MIMETYPE_TOTAL_COUNT};
        db.update("info", totalCountValues, totalCountWhereClause, totalCountWhereArgs);

        // 오늘 학습량 옮기기 - DB
        // getStudyCount gives the next count (stored count + 1); today's count is the stored one.
        int todayCount = StudyLogManager.getInstance().getStudyCount(DateFormats.formatDate("yyyy-MM-dd", new Date())) - 1;

        ContentValues todayCountValues = new ContentValues();
        todayCountValues.put("data1", todayCount);
        todayCountValues.put("data2", DateFormats.formatDate("yyyy-MM-dd", new Date()));

        String todayCountWhereClause = "mime_type= ? ";
        String[] todayCountWhereArgs = {MIMETYPE_TODAY_COUNT};
        db.update("info", todayCountValues, todayCountWhereClause, todayCountWhereArgs);

        // 콤보 옮기기 - Setting
        int comboCurrCount = SettingData.combo_count_value();
        int comboMaxCount = SettingData.combo_max_count_value();

        ContentValues comboValues = new ContentValues();
        comboValues.put("data1", comboCurrCount);
        comboValues.put("data2", comboMaxCount);
        // Difficulty and choice mode are reset to NORMAL along with the combo copy.
        comboValues.put("data3", QuizLogger.QuizDifficulty.NORMAL.toString());
        comboValues.put("data4", QuizLogger.ChoiceMode.NORMAL.toString());

        String comboWhereClause = "mime_type= ? ";
        String[] comboWhereArgs = {MIMETYPE_QUIZ};
        db.update("info", comboValues, comboWhereClause, comboWhereArgs);
    }

    /**
     * Adds the last_update column when upgrading an older table; if it already exists SQLite
     * throws and the error is only logged, so running this twice is harmless.
     */
    synchronized void addLastUpdateColumn(SQLiteDatabase db) {
        String addQuery = "ALTER TABLE " + "info" + " ADD " + "last_update" + " Integer DEFAULT 0";
        try {
            db.execSQL(addQuery);
        } catch (SQLException e) {
            Logger.warn("Already exist last_update column in info table");
        }
    }

    synchronized void upgradeToVersion6(SQLiteDatabase db) {
        Logger.debug("StudyInfo upgradeVer6()");
        // The migrated rows below take the place of the defaults that createTable inserted at
        // version 2, since the readers take the first row of a mime type.
        db.delete("info", "mime_type IN (?, ?, ?)", new String[]{MIMETYPE_PROGRESS_CATEGORY, MIMETYPE_PROGRESS_EDITED, MIMETYPE_USER_CHOICE});

        // 기존 카테고리 회독, 편집 회독, LearnStatus, LearnType 이동
        CategoryItem categoryItem = PreferenceStore.getCurrentCategory();
        List<Integer> categoryNumberList = PreferenceStore.getSelectedCategoryIds();
        int learnLevel = LearnSettings.getLearnLevel();

        if (categoryItem != null) {
            // 회독
            int categoryCount = resolveCategoryLevel(learnLevel, categoryItem);

            ContentValues categoryValues = new ContentValues();
            categoryValues.put("mime_type", MIMETYPE_PROGRESS_CATEGORY);
            categoryValues.put("data1", categoryCount);
            // Same comma-separated form as insertCategoryProgressRow, for example "3, 5, 8".
            categoryValues.put("data2", categoryNumberList.toString().replace("[", "").replace("]", ""));
            categoryValues.put("data3", categoryItem.status); // status
            categoryValues.put("data4", categoryItem.learnType);

            db.insert("info", null, categoryValues);

            // 편집
            int lrnCnt = resolveCategoryType(learnLevel, categoryItem);

            // The stored level item index is narrowed to int with a cast before it goes into data3
            // of the edited row.
            int currentEditKeyIndex = (int) LearnSettings.getLearnLevelItemIndex();

            ContentValues editValues = new ContentValues();
            editValues.put("mime_type", MIMETYPE_PROGRESS_EDITED);
            editValues.put("data1", categoryCount);
            editValues.put("data2", lrnCnt);
            editValues.put("data3", currentEditKeyIndex);
            editValues.put("data4", categoryItem.learnType);

            db.insert("info", null, editValues);
        } else {
            insertCategoryProgressRow(db);
            insertEditedProgressRow(db);
        }

        // Recreates the user choice row from preferences; the boolean puts are stored as 1 or 0.
        // data2 holds the inverse of isSecondChoiceSet, so it is 1 when that preference is not
        // set.
        ContentValues userChoiceValues = new ContentValues();
        userChoiceValues.put("mime_type", MIMETYPE_USER_CHOICE);

        userChoiceValues.put("data1", PreferenceStore.isFirstChoiceSet());
        userChoiceValues.put("data2", !PreferenceStore.isSecondChoiceSet());
        userChoiceValues.put("data3", PreferenceStore.isThirdChoiceSet());
        userChoiceValues.put("data4", PreferenceStore.isFourthChoiceSet());
        userChoiceValues.put("data5", 300);
        db.insert("info", null, userChoiceValues);
    }

    /**
     * 보기 - 회독 값
     * learnLevel 1 ~ 4 는 편집 회독, learnLevel 5 는 status 가 1, 2 일 때 편집 회독, 나머지는 보기 회독
     */
    private int resolveCategoryLevel(int learnLevel, CategoryItem categoryItem) {
        // Example: learnLevel 5 with status 3 keeps categoryCount, and so does learnLevel 0.
        int result = CountSettings.categoryCount();
        if (learnLevel == 1 || learnLevel == 2 || learnLevel == 3 || learnLevel == 4) {
            result = CountSettings.editedCount();
        }

        if (learnLevel == 5) {
            if (categoryItem.status == 1 || categoryItem.status == 2) {
                result = CountSettings.editedCount();
            }
        }
        return result;
    }

    /**
     * 편집 - 첫번째 학습 유형
     */
    private int resolveCategoryType(int learnLevel, CategoryItem categoryItem) {
        // Maps learnLevel 1 to 4, 2 to 1, 3 to 2, 4 to 3 and any other level to 0. For level 5,
        // status 1 gives memorizeType and status 2 gives understandType; any other status leaves
        // 0, so level 5 with status 3 returns 0.
        int result = 3;
        if (learnLevel == 1) {
            result = 4;
        } else if (learnLevel == 2) {
            result = 1;
        } else if (learnLevel == 3) {
            result = 2;
        } else if (learnLevel != 4) {
            result = 0;
        }

        if (learnLevel == 5) { // status 값에 맞는 것으로 적용
            if (categoryItem.status == 1) {
                result = CategorySettings.memorizeType();
            } else if (categoryItem.status == 2) {
                result = CategorySettings.understandType();
            }
        }
        return result;
    }
}
