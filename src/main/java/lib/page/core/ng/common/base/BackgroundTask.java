package lib.page.core.ng.common.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a job's doInBackground off the main thread, then hands its result to onPostExecute on the
 * main thread.
 */
public class BackgroundTask {

    public interface Job {
        Object doInBackground();

        void onPostExecute(Object result);
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void run(final Job job) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = job.doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        job.onPostExecute(result);
                    }
                });
            }
        });
    }
}
