/*
 * Base activity for a lock-screen page. On creation it sets no title bar and applies the app
 * theme. It then decides whether to show over the keyguard and dismiss it, based on the system
 * lock-pattern setting and a saved preference. It also registers a local broadcast receiver, so
 * any part of the app can close it by sending "action_close_activity". onDestroy unregisters that
 * receiver.
 */
package lib.wordbit._deprecate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.page.core.ver2.BaseActivity2;
import lib.page.core.util.AdLogger;
import lib.page.core.util.ThemeHelper;
import lib.lannovik.AppManager;

@Deprecated
public abstract class LockScreenActivity extends BaseActivity2 {

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, AppManager.getInstance().getThemeId());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean autolockEnabled = false;

        try {
            // Reads 0 when the setting is absent; a SecurityException leaves autolockEnabled
            // false.
            final int km = Settings.System.getInt(getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED, 0);
            autolockEnabled = km == 1;
        } catch (SecurityException e) {
            AdLogger.logException(e);
        }

        // Defaults to false, so without the preference the flags below are always added.
        boolean displayEnabled = prefs.getBoolean("setting_default_lock_enable", false);

        // 잠금 패턴과 기본 잠금 설정이 모두 켜져 있지 않으면 잠금 화면 위에 표시함.
        if (!(autolockEnabled && displayEnabled)) {
            // Example: pattern on but preference off makes the condition true, so the flags are
            // added; they are skipped only when both are on.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Finishes with no exit animation when the close broadcast arrives.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        LocalBroadcastManager.getInstance(this).
                registerReceiver(receiver, new IntentFilter("action_close_activity"));
    }


    /**
     * Uses the runtime class, so each subclass gets an intent for itself. NEW_TASK lets a
     * non-activity context start it, and CLEAR_TOP removes activities above an existing instance.
     */
    public Intent createIntentForStart(Context context) {
        Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would still hold this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).
                unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
