package lib.page.core.ver2.ui.toast;

import android.widget.Toast;

import lib.page.core.ver2.BaseApplication2;

/**
 * Short notices as toasts on the app context; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG.
 */
public class ToastHelper {

    public static void show(String text, int duration) {
        Toast.makeText(BaseApplication2.getAppContext(), text, duration).show();
    }

    public static void show(int resId, int duration) {
        Toast.makeText(BaseApplication2.getAppContext(), resId, duration).show();
    }
}
