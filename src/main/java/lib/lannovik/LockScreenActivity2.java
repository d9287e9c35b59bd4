/*
 * Base activity that applies the app's chosen theme and can appear over the lock screen.
 */
package lib.lannovik;

import android.os.Bundle;
import android.view.WindowManager;

import lib.page.core.ver2.BaseActivity2;
import lib.page.core.util.ThemeHelper;

public abstract class LockScreenActivity2 extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme id comes from AppManager each time an activity is created, so a changed theme
        // takes effect on the next creation.
        ThemeHelper.applyTheme(this, AppManager.getInstance().getThemeId());

            // 잠금 화면 위에 표시하고 잠금 화면을 해제하기.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }
}
