/*
 * Opens the system screen for the draw-over-other-apps permission, then reports the outcome to
 * AppManager. The request code comes from the launch intent. The activity finishes straight away
 * when there is no request code. Otherwise it finishes once the settings screen returns.
 */
package lib.wordbit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import lib.lannovik.AppManager;
import lib.page.core.ver2.BaseApplication2;
import lib.lannovik.data.setting.SettingDataManager;

/**
 *  다른 앱 위에 그리기
 */
public class DrawOverlayPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which leads to an immediate finish.
        int requestCode = getIntent().getIntExtra("request_code", 0);
        requestOverlayPermission(requestCode);
    }

    private void requestOverlayPermission(int requestCode) {
        // Only a positive code opens settings; for example, 10001 is passed on and comes back in
        // onActivityResult.
        if (requestCode > 0) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, requestCode);
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                // Asks the system again on return, since the result code from the settings screen
                // does not say whether permission was granted.
                if(Settings.canDrawOverlays(BaseApplication2.getAppContext())) {
                    AppManager.onOverlayGranted();
                } else {
                    // When the permission is denied, PIN use is turned off and the stored PIN is
                    // emptied before AppManager is told.
                    SettingDataManager.INSTANCE.setUsePin(false);
                    SettingDataManager.INSTANCE.setPinCode("");
                    AppManager.onOverlayDenied();
                }
                break;
            case 10002:
                AppManager.onOverlaySettingsReturned(this);
                break;
        }

        // Runs for every code, including ones not listed, so the activity never stays open.
        finish();
    }
}
