/*
 * Shows toasts through BaseApplication2's application context. It shows them at once on the main
 * thread, or posts them to the main thread from other threads. The resource overload resolves the
 * text first.
 */
package lib.page.core.ver2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lib.page.core.ver2.BaseApplication2;

/**
 * Short messages on the application context; callable from any thread (the toast is shown on the
 * main thread).
 */
public class ToastUtil {

    public static void show(int resId, int duration) {
        Context context = BaseApplication2.getAppContext();
        // The string is looked up on the calling thread, before the thread check.
        show(context.getString(resId), duration);
    }

    public static void show(final String text, final int duration) {
        final Context context = BaseApplication2.getAppContext();
        // Compares loopers to tell whether the caller is on the main thread. A background thread,
        // with or without its own looper, takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
