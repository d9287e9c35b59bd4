/*
 * Checks where the splash screen leads and what the app stores on the way. Each started activity
 * is read from the shadow application's queue instead of being opened. UserSettings.INSTANCE
 * outlives a test's application, so the tests that depend on the tutorial state set it first. One
 * test runs in its own sandbox over seeded version-1 files. Another calls onCreate again to see a
 * changed version code prune old databases.
 */
package net.lannovik.deru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.guide.GuideActivity_;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;
import lib.lannovik.setting.SettingActivity2;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunOpensTheGuideAndItsLastPageStoresTheGuideAsSeen() throws Exception {
        UserSettings.INSTANCE.updateOpenedDetail(false); // the user store's objects outlive a test's application
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must have finished, with the guide as the next activity it started.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());

        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        View nextButton = guide.findViewById(R.id.guide_next);
        // Six clicks move the pager from page 0 to page 6; idling after each click runs what it
        // posted before the next click.
        for (int i = 0; i < 6; i++) {
            nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, ((ViewPager) guide.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, nextButton.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_prev).getVisibility());

        // The pager may hold several page fragments at once, so the one whose page argument is 6
        // is picked out.
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("page") == 6) {
                page.getView().findViewById(R.id.btn_tutorial).performClick();
            }
        }
        assertTrue(guide.isFinishing());
        assertEquals(SettingActivity2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The stored flag is polled every 20 ms for up to 5 s, so a write that lands after the
        // click returns still counts.
        long until = System.currentTimeMillis() + 5000;
        while (!guideSeenStored() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue(guideSeenStored());
    }

    @Test
    public void onceTheTutorialWasSeenSplashOpensHome() {
        // Set first, since the previous test may have left the tutorial state otherwise.
        UserSettings.INSTANCE.updateOpenedDetail(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity2.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The app started over a version-1 user store and the old preferences (tutorial seen,
     * categories 100 and 101), which OldStoreApplication writes before the app starts. Its own
     * sandbox (another instrumentation key) starts the user store's objects afresh, as a new
     * process does, so they open the old file and upgrade it.
     */
    @Test
    @Config(instrumentedPackages = "lib.lannovik.data.setting", application = OldStoreApplication.class)
    public void overAVersion1UserStoreSplashOpensHomeOnTheOldCategories() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(SettingActivity2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The ids come from the old selected_categories JSON that OldStoreApplication writes,
        // joined with a comma and a space.
        assertEquals("100, 101", UserSettings.INSTANCE.queryCategoryIds());
    }

    public static class OldStoreApplication extends TestApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so the old preferences are on disk before
            // super.onCreate starts the app over them.
            getSharedPreferences("preference_store", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_first_guide", false).putBoolean("saw_tutorial", true)
                    .putString("selected_categories", "[{\"id\":100},{\"id\":101}]")
                    .putString("current_category_item", "{\"status\":0,\"learn_type\":0}").commit();
            File file = getDatabasePath("user.db");
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            old.execSQL("CREATE TABLE learnlevel (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, category_id INTEGER, level INTEGER, word TEXT, update_at INTEGER, display TEXT, item_type INTEGER)");
            // Version 1 makes the app's user store find an older file, which it upgrades instead
            // of creating a new one.
            old.setVersion(1);
            old.close();
            super.onCreate();
        }
    }

    /**
     * Reads data2 of the info row whose mime_type is mime_user_choice from user.db, opened
     * read-only. It is true only when that row exists and its value is above 0. The file must
     * already exist, or openDatabase throws.
     */
    private static boolean guideSeenStored() {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("user.db");
        try (SQLiteDatabase userDb = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = userDb.rawQuery("SELECT data2 FROM info WHERE mime_type = ?", new String[]{"mime_user_choice"})) {
            return row.moveToFirst() && row.getInt(0) > 0;
        }
    }

    @Test
    public void aNewVersionCodeDeletesTheOldDatabasesWithTheConfigPrefix() throws Exception {
        // Application here is this package's class; the test's application is TestApplication, its
        // subclass, so the cast holds.
        Application app = (Application) RuntimeEnvironment.getApplication();
        File databases = new File(app.getApplicationInfo().dataDir, "databases");
        databases.mkdirs();
        File old = new File(databases, "deru_20190101.db");
        File other = new File(databases, "user.db");
        // user.db may already exist from the app's own start, so it is created only when missing.
        assertTrue(old.createNewFile() && (other.exists() || other.createNewFile()));
        // With 51 stored and 52 expected after onCreate, the start sees a changed version code. It
        // deletes the database files with the deru_ prefix, keeps user.db and stores the new code.
        app.getSharedPreferences("VERSION", Context.MODE_PRIVATE).edit().putInt("last_version_code", 51).commit();

        app.onCreate();

        assertFalse(old.exists());
        assertTrue(other.exists());
        assertEquals(52, app.getSharedPreferences("VERSION", Context.MODE_PRIVATE).getInt("last_version_code", 0));
    }

    @Test
    public void theHomeScreensLearningButtonOpensTheLearningScreen() {
        SettingActivity2 home = HomeScreen.open().get();
        home.findViewById(R.id.btn_lockscreen).performClick();
        assertEquals(MainActivity2.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
    }
}
