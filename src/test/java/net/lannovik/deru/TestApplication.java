package net.lannovik.deru;

import com.bumptech.glide.Glide;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The app's Application in tests (Robolectric takes a class named Test + the manifest's
 * Application name in its place). The screens' background tasks run on the test's thread, and
 * Glide's loads are waited for when a test ends, so none can post to the main looper after its
 * test has ended, into the next test's set-up.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        BackgroundExecutor.setExecutor(Runnable::run);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        Glide.tearDown();
        super.onTerminate();
    }
}
