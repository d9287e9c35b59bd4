/*
 * Shows TtsSettingDialog over a freshly opened home screen and drives its buttons and its check.
 * Each test inspects the completion callback, whether the dialog is still showing, and the
 * saw-tutorial flag in UserSettings. The flag holds the do-not-show-again choice whichever button
 * closes the dialog.
 */
package lib.lannovik.speech;

import static lib.lannovik.setting.HomeScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.R;
import lib.lannovik.data.setting.UserSettings;
import lib.lannovik.setting.HomeScreen;

/** The notice before speaking: OK goes on, and "do not show again" is stored by either button. */
@RunWith(RobolectricTestRunner.class)
public class TtsSettingDialogTest {

    private final List<String> completed = new ArrayList<>();

    private Dialog show() {
        HomeScreen.open();
        // The flag is cleared first, so a stored true afterwards can only come from the dialog.
        UserSettings.INSTANCE.updateSawTutorial(false);
        // The callback records each time the dialog goes on; the dialog is taken from ShadowDialog
        // after the looper has run.
        new TtsSettingDialog(() -> completed.add("ok")).show();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okGoesOnAndRemembersDoNotShowAgain() {
        Dialog notice = show();
        CheckedTextView doNotShow = notice.findViewById(R.id.textview_check_do_not_show_again);
        // One click turns the check on, as the next assertion confirms.
        doNotShow.performClick();
        assertTrue(doNotShow.isChecked());
        notice.findViewById(R.id.tts_ok).performClick();
        idle();

        assertEquals(1, completed.size());
        assertFalse(notice.isShowing());
        assertTrue(UserSettings.INSTANCE.isSawTutorial());
    }

    @Test
    public void okWithoutTheCheckShowsTheNoticeAgainNextTime() {
        Dialog notice = show();
        notice.findViewById(R.id.tts_ok).performClick();
        idle();

        assertEquals(1, completed.size());
        // Without the check the flag stays false, so the notice would be shown again.
        assertFalse(UserSettings.INSTANCE.isSawTutorial());
    }

    @Test
    public void cancelClosesWithoutGoingOnButRemembersTheCheck() {
        Dialog notice = show();
        notice.findViewById(R.id.textview_check_do_not_show_again).performClick();
        notice.findViewById(R.id.tts_cancel).performClick();
        idle();

        // Cancel never runs the callback, yet the check is still written.
        assertTrue(completed.isEmpty());
        assertFalse(notice.isShowing());
        assertTrue(UserSettings.INSTANCE.isSawTutorial());
    }
}
