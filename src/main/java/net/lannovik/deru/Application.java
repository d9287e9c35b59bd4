/*
 * Application startup: initialises AppManager with DeruDatabaseConfig, runs a version check, then
 * starts ads and sends environment info. The version check keeps launch bookkeeping in the
 * "VERSION" preferences. When the stored version code differs from the current one, it deletes
 * matching files from the app's databases folder and logs the folder listing before and after.
 */
package net.lannovik.deru;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

import lib.page.core.util.AdLogger;
import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.banner.AdConfig;
import lib.lannovik.AppManager;
import lib.wordbit.report.EnvironmentInfoReporter;

public class Application extends BaseApplication2 {

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because runInstallTask and the ad setup below both read AppManager's
        // version code and config.
        AppManager.init(new DeruDatabaseConfig());

        try {
            runInstallTask();
        } catch (PackageManager.NameNotFoundException e) {
            // If runInstallTask throws, its remaining steps are skipped but startup still
            // continues.
            e.printStackTrace();
        }

        AdConfig.getInstance().start2( AppManager.getConfig().getAdSettings() );

        EnvironmentInfoReporter.sendEnvironmentInfo();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /** 버전이 달라지면 과거 디비를 지운다. */
    private void runInstallTask() throws PackageManager.NameNotFoundException {

        SharedPreferences sharedPreferences = getSharedPreferences(
                "VERSION",
                Context.MODE_PRIVATE
        );

        // 기본값 true, 첫 실행 될때는 true 이므로 해당 이벤트로 진입함
        if (sharedPreferences.getBoolean("first_time", true)) {
            sharedPreferences.edit().putBoolean("first_time", false).apply();
        }

        // 처음 실행해서 first run이 없으면 지금 시간을 put 해준다
        if (sharedPreferences.getLong("first_run_at", 0) == 0) {
            sharedPreferences.edit().putLong("first_run_at", System.currentTimeMillis()).apply();
        }

        // Defaults to 0, so a fresh install counts as a version change unless the current code is
        // 0. For example, stored 51 and current 52 deletes the files and stores 52, and the next
        // launch sees 52 and skips.
        int lastVersionCode = sharedPreferences.getInt("last_version_code", 0);

        int versionCode =  AppManager.getVersionCode();

        if (versionCode != lastVersionCode) {
            // Cleanup runs before the new code is saved, so an interrupted cleanup is retried on
            // the next launch.
            cleanOldDbVersion(); // delete old db

            // 해당 밸류를 update 한다.
            sharedPreferences.edit().putInt("last_version_code", versionCode).apply();
        }
    }

    private void cleanOldDbVersion() {

        String dbDirName = getApplicationInfo().dataDir + "/databases";
        writeDbPathLog( dbDirName );

        File dbPath = new File(dbDirName);

        // listFiles returns null when the folder is absent or unreadable, which skips deletion
        // entirely.
        if (dbPath.listFiles() != null) {

            for (File fileItem : dbPath.listFiles()) {
                // Substring test on the whole absolute path, so the prefix can match anywhere in
                // it, not only at the start of the file name.
                if (fileItem.getAbsolutePath().contains(AppManager.getConfig().getDbPrefix())) {
                    AdLogger.info(" => " + fileItem.delete());
                    AdLogger.info("-journal => " + fileItem.delete());
                }
            }

        }

        writeDbPathLog( dbDirName );
    }

    private void writeDbPathLog(String dbDirName) {

        if (AdLogger.isEnabled()) {

            AdLogger.debug("database folder:");
            File dbPath = new File(dbDirName);

            if (dbPath.listFiles() != null) {

                for (File fileItem : dbPath.listFiles()) {
                    AdLogger.debug("-    " + fileItem.getName());
                }

            }

        }

    }

}
