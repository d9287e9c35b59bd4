/*
 * Tests the user database helper in two ways. First, settings written through the managers must be
 * read back by a new helper on the same file. Second, a version 5 file with the old tables, plus
 * the lists in the legacy bookmark helpers, must be upgraded to version 7. The lists and old
 * settings must carry over, and a button swap row must be added.
 */
package lib.lannovik.data.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.lannovik.AppManager;
import lib.lannovik._deprecate.BookmarkDbHelper;
import lib.lannovik._deprecate.WrongAnswerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class UserDBHelperTest {

    @Test
    public void theUserStoreSurvivesARestartOfTheHelpers() {
        SettingDataManager.INSTANCE.setThemeType("theme5");
        UserSettings.INSTANCE.updateSawTutorial(true);
        UserSettings.INSTANCE.addSearchHistory("Hund");
        // Keeps the file path before closing, so the new helper can open exactly this file.
        String path = UserDBHelper.getInstance().getReadableDatabase().getPath();
        UserDBHelper.getInstance().close();

        // The wrapper points getDatabasePath at the kept path whatever name the helper asks for,
        // so only the file links the two helpers.
        UserDBHelper restarted = new UserDBHelper(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getDatabasePath(String name) {
                return new File(path);
            }
        });

        assertEquals("theme5", firstString(restarted.settingTable.queryValue("key_theme_type"), "value"));
        // After updateSawTutorial(true), the user-choice row's data4 must read "1".
        assertEquals("1", firstString(restarted.mUserInfo.queryUserChoice(), "data4"));
        assertEquals("Hund", firstString(restarted.mSearch.queryHistory(), "key_word"));
        restarted.close();
    }

    @Test
    public void upgradesAVersion5UserStoreWithTheLegacyLists() {
        Context context = RuntimeEnvironment.getApplication();
        // Item 6 goes into the legacy bookmark helper's favourite folder and item 10 into the
        // legacy wrong answer helper's folder. This gives the upgrade one entry of each to carry
        // over.
        addLegacyBookmark(BookmarkDbHelper.getInstance(), BookmarkDbHelper.getInstance().getFavoriteFolderId(), 6, "Buch");
        addLegacyBookmark(WrongAnswerDbHelper.getInstance(), WrongAnswerDbHelper.getInstance().getFavoriteFolderId(), 10, "Freund");
        File file = context.getDatabasePath("user.db");
        // Creates the databases directory, which may not exist yet, before opening the file
        // directly.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Recreates the version 5 tables by hand, with one stored theme setting, so that opening
        // UserDBHelper runs its upgrade rather than its create.
        old.execSQL("CREATE TABLE learnlevel (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, category_id INTEGER, level INTEGER, word TEXT, update_at INTEGER, display TEXT, item_type INTEGER)");
        old.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY AUTOINCREMENT, mime_type TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, last_update INTEGER DEFAULT 0)");
        old.execSQL("CREATE TABLE search (_id INTEGER PRIMARY KEY AUTOINCREMENT, key_word TEXT, update_at INTEGER)");
        old.execSQL("CREATE TABLE setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, boolean_value INTEGER DEFAULT 0)");
        old.execSQL("INSERT INTO setting (key, value) VALUES ('key_theme_type', 'theme3')");
        // Version 5 is what makes the helper upgrade the file to 7 when it opens it.
        old.setVersion(5);
        old.close();

        UserDBHelper helper = new UserDBHelper(context);
        List<Integer> favorites = ids(helper.editedItems.queryEditedItems(EditedItems.Level.Companion.getFavoriteLevel()));
        List<Integer> wrongs = ids(helper.editedItems.queryEditedItems(EditedItems.Level.Companion.getWrongLevel()));

        assertEquals(7, helper.getReadableDatabase().getVersion());
        assertTrue(favorites.contains(6));
        assertTrue(wrongs.contains(10));
        // The favourite item id from AppManager must not end up in the wrong answer list.
        assertFalse(wrongs.contains(AppManager.getInstance().getFavoriteItemId()));
        assertEquals("theme3", firstString(helper.settingTable.queryValue("key_theme_type"), "value"));
        // The upgrade must add a key_button_swap setting, and add it only once.
        assertEquals(1, helper.settingTable.queryBooleanValue("key_button_swap").getCount());
        helper.close();
    }

    private static void addLegacyBookmark(android.database.sqlite.SQLiteOpenHelper legacy, int folderId, int itemId, String word) {
        // Binds the folder, the word, then the item id twice, as position and as item_id;
        // item_type is 1 and created_at is 0.
        legacy.getWritableDatabase().execSQL(
                "INSERT INTO item_bookmarks (folder_id, word, position, item_id, item_type, created_at) VALUES (?, ?, ?, ?, 1, 0)",
                new Object[]{folderId, word, itemId, itemId});
    }

    private static String firstString(Cursor cursor, String column) {
        // Reads the first row only. An empty cursor makes getString throw, which fails the test.
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        cursor.close();
        return value;
    }

    private static List<Integer> ids(Cursor cursor) {
        List<Integer> ids = new java.util.ArrayList<>();
        // moveToNext from the start position reads every row, and reads none for an empty cursor.
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndexOrThrow("item_id")));
        }
        cursor.close();
        return ids;
    }
}
