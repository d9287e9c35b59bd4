/*
 * Logs each package add, remove or replace broadcast and tells AppManager through
 * onPackagesChanged, without looking at which package changed.
 */
package lib.lannovik.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.lannovik.AppManager;
import lib.lannovik.util.Logger;

class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("PackageMonitoringReceiver onReceive() action : " + intent.getAction());

        AppManager.instance.onPackagesChanged();
    }
}
