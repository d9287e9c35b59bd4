/*
 * Foreground service that keeps the lock-screen receivers registered. onCreate schedules a
 * repeating half-hour alarm that starts this service, and shows the foreground notification.
 * onStartCommand runs on every start, including alarm-triggered ones: it registers the screen
 * on/off, package-change and notification-refresh receivers and re-posts the notification. Each
 * receiver field is null-checked, so repeated starts register it once, and onDestroy unregisters
 * the screen and package receivers.
 */
package lib.lannovik.monitoring;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import lib.lannovik.util.Logger;

public class LockScreenService extends Service {

    protected BroadcastReceiver screenReceiver;
    protected BroadcastReceiver packageReceiver;
    protected BroadcastReceiver restartReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.info("LockScreenService onCreate()");
        scheduleRestartAlarm();
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("LockScreenService onStartCommand()");

        registerScreenReceiver();
        registerPackageReceiver();
        registerRestartReceiver();
        startForegroundNotification();

        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundNotification() {
        Notification reviewNotification = ReviewNotificationUtil.INSTANCE.createContentNotification();
        // If the notification utility yields no notification, startForeground is not called and
        // the service stays a plain background service.
        if (null != reviewNotification) {
            startForeground(ReviewNotificationUtil.INSTANCE.getDefaultId(), reviewNotification);
        }
    }

    private void registerScreenReceiver() {
        // The null check keeps a second onStartCommand from registering another receiver instance
        // for the same actions.
        if (null == screenReceiver) {
            final IntentFilter theFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenOnOffReceiver();
            registerReceiver(screenReceiver, theFilter);
        }
    }

    private void registerPackageReceiver() {
        // Android  Package Add, Remove, Repalce를 위한 리시버 등록
        if (null == packageReceiver) {
            packageReceiver = new PackageChangeReceiver();
            final IntentFilter theFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            theFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            theFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match none of them.
            theFilter.addDataScheme("package");
            registerReceiver(packageReceiver, theFilter);
        }
    }

    private void registerRestartReceiver() {
        // foreground service notification update를 위함.
        if (null == restartReceiver) {
            restartReceiver = new RestartNotificationReceiver();
            IntentFilter theFilter = new IntentFilter();
            theFilter.addAction(ReviewNotificationUtil.INSTANCE.getRefreshAction());
            // From API 33 an app's own broadcast needs the receiver's export flag (API 34 requires it).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(restartReceiver, theFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(restartReceiver, theFilter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.info("LockScreenService onDestroy()");

        // Each receiver is unregistered only when it was created, since unregistering one that was
        // never registered throws IllegalArgumentException.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    private void scheduleRestartAlarm() {
        // service 죽은 경우, 30분뒤 살아나도록
        Logger.info("registerRestartAlarm()");

        final long interval = AlarmManager.INTERVAL_HALF_HOUR;

        Intent intent = new Intent(getApplicationContext(), LockScreenService.class);
        // FLAG_CANCEL_CURRENT replaces any pending intent for this service with request code 1001,
        // and a mutability flag such as FLAG_IMMUTABLE is required from API 31.
        final PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        setRepeatingAlarm(pendingIntent, interval);
    }

    private void setRepeatingAlarm(PendingIntent pendingIntent, long interval) {
        final AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Clearing any alarm for a matching intent first keeps a single repeating alarm however
        // often onCreate runs.
        alarmManager.cancel(pendingIntent);

        // Starting at the current time makes the first trigger due at once, then roughly every
        // thirty minutes, since inexact delivery lets the system batch it; each trigger starts the
        // service, running onCreate again if it had been destroyed.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
