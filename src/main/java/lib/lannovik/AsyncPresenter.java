/*
 * Wraps the presenter so that each of three actions runs its parent implementation on a background
 * thread instead of the caller's thread. Instances are made only through create, which stores the
 * context and runs init. Each override queues one task, and that task calls the inherited method.
 * Any throwable from the task is handed to the process-wide uncaught-exception handler.
 */
package lib.lannovik;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class AsyncPresenter extends MainActivityPresenter {

    private Context context;

    /**
     * Private, so callers must go through create.
     */
    private AsyncPresenter(Context context) {
        this.context = context;
        init();
    }

    public static AsyncPresenter create(Context context) {
        return new AsyncPresenter(context);
    }

    private void init() {

    }

    @Override
    public void updateWordDb() {
        // The task has no delay, so it runs as soon as the executor picks it up.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent's method; calling updateWordDb()
                    // here would queue the task again.
                    AsyncPresenter.super.updateWordDb();
                } catch (Throwable e) {
                    // Forwarding the error means a failure in the task is reported rather than
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().
                            uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showUseLockScreen() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AsyncPresenter.super.showUseLockScreen();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().
                            uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUseAppToLockScreen() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AsyncPresenter.super.setUseAppToLockScreen();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().
                            uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
