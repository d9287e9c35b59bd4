/*
 * Wraps the app's Application for tests. onCreate swaps in an inline background executor and
 * registers lifecycle callbacks before the app's own start runs. The callbacks track which
 * activities are resumed. onTerminate pauses those activities and shuts Glide down before the
 * app's own termination.
 */
package net.lannovik.deru;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application in tests (Robolectric takes a class named Test + the manifest's
 * Application name in its place). The screens' background tasks run on the test's thread, and
 * Glide's loads are waited for when a test ends, so none can post to the main looper after its
 * test has ended, into the next test's set-up. For the same reason the screens a test leaves
 * resumed are paused when it ends: the learning screen's clock ticks on a timer thread until then.
 */
public class TestApplication extends Application {

    /**
     * Activities resumed and not yet paused, in resume order; only onTerminate reads it.
     */
    private final List<Activity> resumed = new ArrayList<>();

    @Override
    public void onCreate() {
        // Set before super.onCreate, so tasks the app starts during its own onCreate also run at
        // once on the calling thread.
        BackgroundExecutor.setExecutor(Runnable::run);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // A copy is iterated because each pause fires onActivityPaused, which removes the activity
        // from resumed; iterating the list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(resumed)) {
            new Instrumentation().callActivityOnPause(activity);
        }
        Glide.tearDown();
        super.onTerminate();
    }
}
