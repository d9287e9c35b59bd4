/*
 * Drives the PIN lock window through Robolectric. A PIN is stored in SettingDataManager,
 * PinLockManager.show adds the lock view to the window manager, and the shadow window manager's
 * list of added views tells whether the lock is still up. The same lock view is typed into and its
 * OK button clicked twice: first with a wrong PIN, then with the stored one.
 */
package lib.wordbit.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;

@RunWith(RobolectricTestRunner.class)
public class PinLockManagerTest {

    @Test
    public void theLockStaysOnAWrongPinAndGoesOnTheStoredOne() {
        SettingDataManager.INSTANCE.setPinCode("2468");
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        PinLockManager.getInstance(app).show();
        List<View> shown = windows.getViews();
        // One added view shows that the lock is up; the check after each click counts this same
        // list again.
        assertEquals(1, shown.size());
        View lock = shown.get(0);

        ((EditText) lock.findViewById(R.id.edit_pin)).setText("1111");
        lock.findViewById(R.id.button_ok).performClick();
        assertEquals(1, windows.getViews().size());
        assertEquals("Неверный PIN-код", ((TextView) lock.findViewById(R.id.text_pin_message)).getText().toString());

        ((EditText) lock.findViewById(R.id.edit_pin)).setText("2468");
        lock.findViewById(R.id.button_ok).performClick();
        assertTrue(windows.getViews().isEmpty());
    }
}
