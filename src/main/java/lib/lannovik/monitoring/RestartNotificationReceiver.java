/*
 * Handles the notification-refresh broadcast by building a fresh content notification and posting
 * it under the default ID that startForeground uses, so it replaces the service's notification in
 * place.
 */
package lib.lannovik.monitoring;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RestartNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification theNotification = ReviewNotificationUtil.INSTANCE.createContentNotification();
        NotificationManager theNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        theNotificationMgr.notify(ReviewNotificationUtil.INSTANCE.getDefaultId(), theNotification);
    }
}
