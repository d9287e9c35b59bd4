/*
 * Publishes the application context and an AppManager through static getters once onCreate has
 * run. PrefsHelper, AdConfig and the banner classes read getAppContext, so before onCreate they
 * see null.
 */
package lib.page.core.ver2;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public abstract class BaseApplication2 extends MultiDexApplication {

    /**
     * Static so code without a Context can reach it; it holds the application context rather than
     * an activity, so it outlives every activity.
     */
    protected static Context mAppContext;
    protected static AppManager mBaseAppManager;

    @Override
    public void onCreate() {
        super.onCreate();

        initialize();

        if (AudienceNetworkAds.isInAdsProcess(this)) {
		}

    }

    private void initialize() {
        mAppContext = getApplicationContext();
        mBaseAppManager = new AppManager();
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static AppManager getBaseAppManager() {
        return mBaseAppManager;
    }

}
