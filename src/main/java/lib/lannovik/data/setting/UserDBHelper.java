/*
 * Opens the app's user.db at schema version 7 and owns the DAO objects for its tables, each given
 * this helper to reach the database. A fresh install runs every DAO's table creation in onCreate.
 * An older file is brought forward by onUpgrade, which applies each version step in order. Code
 * normally reaches it through getInstance, a lazily built singleton on the application context.
 */
package lib.lannovik.data.setting;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.util.Logger;

public class UserDBHelper extends SQLiteOpenHelper {
	private static UserDBHelper instance;

	public synchronized static UserDBHelper getInstance() {
		if ( instance == null ) {
			// Uses the application context, which lives as long as the process.
			instance = new UserDBHelper(BaseApplication2.getAppContext());
		}
		return instance;
	}

	/**
	 * These initializers run before the constructor returns, so onCreate and onUpgrade, called
	 * only when a database is opened, find them set.
	 */
	EditedItems editedItems = new EditedItems(this);
	LearnLevelDao learnLevel = new LearnLevelDao(this);
	StudyInfoTable mUserInfo = new StudyInfoTable(this);
	SearchDao mSearch = new SearchDao(this);
	SettingTable settingTable = new SettingTable(this);

	public UserDBHelper(Context context) {
		super(context, "user.db", null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.debug("UserDBHelper onCreate()");
		editedItems.createEditedTable(db);
		learnLevel.createTable(db);
		mUserInfo.createTable(db);
		mSearch.createTable(db);
		settingTable.createSettingTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("UserDBHelper onUpgrade()");

		// Each step lifts oldVersion, so the chain continues from there; an upgrade from 4, for
		// example, runs steps 5, 6 and 7.
		if (oldVersion < 2) {
			upgradeToVersion2(db);
			oldVersion = 2;
		}

		if (oldVersion < 3) {
			upgradeToVersion3(db);
			oldVersion = 3;
		}

		if (oldVersion < 4) {
			upgradeToVersion4(db);
			oldVersion = 4;
		}

		if (oldVersion < 5) {
			upgradeToVersion5(db);
			oldVersion = 5;
		}

		if (oldVersion < 6) {
			upgradeToVersion6(db);
			oldVersion = 6;
		}

		if (oldVersion < 7) {
			upgradeToVersion7(db);
			oldVersion = 7;
		}

		// Reached only if newVersion is above 7, which no step here covers.
		if (oldVersion != newVersion) {
			throw new IllegalStateException("error upgrading the database to version " + newVersion);
		}
	}

	private synchronized void upgradeToVersion2(SQLiteDatabase db) {
		// The info table is created in this step, so it must exist before its data migration runs.
		mUserInfo.createTable(db);
		mUserInfo.upgradeToVersion2(db);
	}

	private synchronized void upgradeToVersion3(SQLiteDatabase db) {
		mUserInfo.addLastUpdateColumn(db);
	}
	
	private synchronized void upgradeToVersion4(SQLiteDatabase db) {
		mSearch.createTable(db);
	}

	private synchronized void upgradeToVersion5(SQLiteDatabase db) {
		settingTable.createSettingTable(db);
		settingTable.upgradeVer5(db);
	}

	private synchronized void upgradeToVersion6(SQLiteDatabase db) {
		editedItems.createEditedTable(db);
		mUserInfo.upgradeToVersion6(db);
	}

	private synchronized void upgradeToVersion7(SQLiteDatabase db) {
		settingTable.upgradeVer7(db);
	}

	/***************************************************************************
	 * 
	 * infoHistory
	 * 
	 ***************************************************************************/
	public Cursor queryAllInfo() {
		Cursor c = null;
		SQLiteDatabase db = this.getReadableDatabase();
		// Reads every row of the info table in _id order; the caller closes the cursor.
		c = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s ORDER BY _id ASC", "info"), null);
		return c;
	}
}
