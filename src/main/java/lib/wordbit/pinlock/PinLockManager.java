/*
 * Shows a full-screen PIN window through WindowManager and removes it when the typed code matches
 * SettingDataManager's stored PIN. getInstance keeps one manager built on the application context.
 * show and hide use lockView as their state, with null meaning no lock is up, so they can be
 * called in any order.
 */
package lib.wordbit.pinlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import lib.lannovik.R;
import lib.lannovik.data.setting.SettingDataManager;

/**
 * The PIN lock: a window over everything (it needs the permission to draw over other apps) that
 * asks for the stored PIN code; the right code closes it. One instance per process.
 */
public class PinLockManager {

    private static PinLockManager instance;

    private final Context context;
    private final WindowManager windowManager;
    private View lockView;

    /**
     * The first caller's context is reduced to the application context, and contexts passed in
     * later calls are ignored.
     */
    public static synchronized PinLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinLockManager(context.getApplicationContext());
        }
        return instance;
    }

    private PinLockManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the lock; while it is shown, another call changes nothing. */
    public void show() {
        if (lockView != null) {
            return;
        }
        // Inflated without a parent, because the window becomes its parent when the view is added
        // below.
        lockView = LayoutInflater.from(context).inflate(R.layout.layout_pin_lock, null);
        final EditText pinEdit = lockView.findViewById(R.id.edit_pin);
        final TextView messageText = lockView.findViewById(R.id.text_pin_message);
        Button okButton = lockView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals handles null, so when no PIN is stored nothing typed matches,
                // not even an empty field.
                if (TextUtils.equals(pinEdit.getText().toString(), SettingDataManager.INSTANCE.getPinCode())) {
                    hide();
                } else {
                    // A wrong code shows the message and empties the field, and the lock stays.
                    messageText.setText(R.string.pin_lock_wrong);
                    pinEdit.setText("");
                }
            }
        });

        // From Android 8 (O), only TYPE_APPLICATION_OVERLAY may draw over other apps; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard. No other flags are set,
        // so the window takes focus and input, and OPAQUE means nothing shows through it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.OPAQUE);
        windowManager.addView(lockView, params);
    }

    /** Takes the lock away, if it is shown. */
    public void hide() {
        if (lockView == null) {
            return;
        }
        windowManager.removeView(lockView);
        // Cleared after removal so the next show builds a fresh view with an empty field.
        lockView = null;
    }
}
