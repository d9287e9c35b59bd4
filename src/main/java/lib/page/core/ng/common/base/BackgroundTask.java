/*
 * Runs a Job in two halves: doInBackground on a BackgroundExecutor worker thread, then
 * onPostExecute with its result, posted to the main looper.
 */
package lib.page.core.ng.common.base;

import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs a job's doInBackground off the main thread (on the background executor the screens' tasks
 * use), then hands its result to onPostExecute on the main thread.
 */
public class BackgroundTask {

    public interface Job {
        Object doInBackground();

        void onPostExecute(Object result);
    }

    public static void run(final Job job) {
        // The handler is bound to the main looper, not the caller's. So run can be called from any
        // thread and onPostExecute still lands on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and onPostExecute never runs.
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
