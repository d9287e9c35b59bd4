/*
 * Decides on each screen broadcast whether to show or hide the lock screen. Nothing happens during
 * a call or when the session does not permit the lock screen. Otherwise screen-on shows it unless
 * an off-app timeout or a scheduled off window is active, boot completion shows it, and screen-off
 * hides it. Showing uses the PIN lock when a PIN is enabled and set, and AppManager's lock screen
 * otherwise; hiding applies only to the PIN lock.
 */
package lib.lannovik.monitoring;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import lib.lannovik.AppManager;
import lib.lannovik.data.UserSession;
import lib.lannovik.data.setting.SettingDataManager;
import lib.lannovik.data.setting.UserSettings;
import lib.wordbit.pinlock.PinLockManager;
import lib.lannovik.util.Logger;

/**
 * 디바이스의 ON/OFF 이벤트를 감시하는 브로드캐스트 리시버
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("ScreenOnOffReceiver onReceive() action : " + intent.getAction());

        if (isInCall(context) || !isLockEnabled()) {
            Logger.warn("return cause during Call or Not agree use LockScreen");
            return;
        }

        final String action = intent.getAction();
        // Boot completion skips the timeout and scheduled-window checks, which apply to screen-on
        // alone.
        if ((isScreenUnlockAllowed() && TextUtils.equals(Intent.ACTION_SCREEN_ON, action)) ||
                TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, action)) {
            showAppUi2(context);
        } else if ((TextUtils.equals(Intent.ACTION_SCREEN_OFF, action))) {
            hideAppUi2(context);
        }
    }

    private void showAppUi2(Context context) {
        Logger.info("ScreenOnOffReceiver showAppUi()");
        // PIN mode needs both the use-PIN setting and a non-empty stored code; an enabled PIN with
        // an empty code falls back to the regular lock screen.
        if (SettingDataManager.INSTANCE.getUsePin() && !SettingDataManager.INSTANCE.getPinCode().isEmpty()) {
            final Activity activity = AppManager.getCurrentActivity();
            if (null != activity) { // 이미실행중인 것을 닫고.. LockScreen실행
                activity.finish();
            }

            PinLockManager.getInstance(context).show();
        } else {
            AppManager.showLockScreen(context);
        }
    }

    private void hideAppUi2(Context context) {
        Logger.info("ScreenOnOffReceiver hideAppUi()");
        if (SettingDataManager.INSTANCE.getUsePin() && !SettingDataManager.INSTANCE.getPinCode().isEmpty()) {
            PinLockManager.getInstance(context).hide();
        }
    }

    private boolean isInCall(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both count as being in a call; only the idle state lets the
        // receiver go on.
        return (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE);
    }

    private boolean isLockEnabled() {
        final UserSession session = AppManager.getConfig();
        if (null == session) {
            return false;
        }

        // A missing session, or a restricted session whose user settings forbid the lock screen,
        // disables it; an unrestricted session enables it.
        if (session.isLockScreenRestricted() && !UserSettings.INSTANCE.canUseLockScreen()) {
            return false;
        }

        return true;
    }

    private boolean isScreenUnlockAllowed() {
        final boolean isSleep = isOffAppActive();
        final boolean isAlarm = isInScheduledWindow();

        return !isSleep && !isAlarm;
    }

    // true while the off-app timeout has not yet passed; an expired timeout is cleared
    private boolean isOffAppActive() {
        // The stored value is an epoch-millisecond deadline; a stored 0, as written below once it
        // expires, always counts as passed.
        final long offAppTimeout = SettingDataManager.INSTANCE.getOffAppTimeout();
        long currentTimeMillis = System.currentTimeMillis();
        boolean isSleep = true;

        if (currentTimeMillis > offAppTimeout) {
            SettingDataManager.INSTANCE.setOffAppTimeout(0L);
            isSleep = false;
        }
        return isSleep;
    }

    private boolean isInScheduledWindow() {
        boolean isInUse = SettingDataManager.INSTANCE.getOffForAlarm();
        String offForAlarm = SettingDataManager.INSTANCE.getOffForAlarmTimeInterval();
        boolean isTime = false;
        boolean withinTime = false;

        // interval has the form "HH:mm-HH:mm"
        int length = offForAlarm.length();
        // A value such as "22:00-06:00" is exactly 11 characters; any other length leaves
        // withinTime false, so the window never blocks.
        if (length == 11) {
            String startTime = offForAlarm.substring(0, 5);
            String endTime = offForAlarm.substring(6, 11);
            long currentMillis = TimeWindows.now();
            long startedAt = TimeWindows.computeBoundaryMillis(startTime, true);
            long endedAt = TimeWindows.computeBoundaryMillis(endTime, false);

            // With "22:00-06:00" the start is later than the end, so 23:30 and 05:00 both count as
            // inside while 12:00 does not.
            if (startedAt > endedAt) {
                // Overnight window: it wraps past midnight.
                withinTime = currentMillis >= startedAt || currentMillis <= endedAt;
            } else {
                withinTime = currentMillis >= startedAt && currentMillis <= endedAt;
            }
        }

        // The window blocks only when the off-for-alarm setting is also on.
        isTime = isInUse && withinTime;

        return isTime;
    }
}
