/*
 * Walks the app's screens the way the launcher and a user would. It resolves the launcher activity
 * from the package manager and builds each activity with Robolectric. It then takes the intent
 * that activity started from the shadow application's queue and builds that one next. A screen
 * that waits for a tap gets one click on a known button. Nothing is asserted; the run leaves only
 * console lines and PNG files.
 */
package net.lannovik.deru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import lib.lannovik.R;
import lib.lannovik.guide.GuideActivity;
import lib.lannovik.setting.SettingActivity2;

/**
 * The app's start in its host, as Android does it: the manifest's Application, then the launcher
 * activity, then each activity that the one before starts. For each screen it writes
 * target/screens/N-Name.png and prints the texts on screen. Run: mvn test -Dtest=AppStart
 * (its name keeps it out of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", application = Application.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Written out in full because Application in this package names the app's own class, which
        // @Config makes the application of this run in place of TestApplication.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // With no launcher activity in the package, get(0) throws; with several, the first one the
        // package manager returns is taken.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, launchers.get(0).activityInfo.name);

        File dir = new File("target/screens");
        dir.mkdirs();
        // An intent with no component (a system page, such as drawing over other apps) ends the walk.
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the screen posted to the main looper during setup, so the printed texts
            // and the drawing include it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== screen " + screen + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            // A screen that finished itself while being set up, such as one that only forwards, is
            // named but not drawn.
            if (!activity.isFinishing()) {
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                // The decor view takes its size from layout under the w360dp-h720dp qualifier; a
                // width or height of zero would make createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot: " + png.getPath());
            }
            // Takes and removes the oldest intent started since the last call, or gives null when
            // none was started.
            intent = shadowOf(app).getNextStartedActivity();
            // The guide and the home screen wait for their reader: close the guide, then tap home's
            // learning button, as a reader would, to go on.
            int next = activity instanceof GuideActivity ? R.id.guide_close
                    : activity instanceof SettingActivity2 ? R.id.btn_lockscreen : 0;
            // The click happens only when the screen started nothing on its own, and the intent it
            // starts replaces the null one.
            if (intent == null && next != 0) {
                activity.findViewById(next).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("== then: " + intent);
    }

    /**
     * Prints non-empty texts depth first, in child order. A view that is hidden, or has no visible
     * part on screen, is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
