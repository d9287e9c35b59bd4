package com.mz.common.network;

import android.content.Context;
import android.os.Handler;

import com.mz.common.MZUtils;
import com.mz.common.network.request.RequestNTCommon;

/**
 * Stand-in for the MAN ad SDK's network task (the SDK is not served by Maven Central). execute runs
 * the request on a worker thread and reports its outcome through the given handler; with no network
 * it reports onInternetNotSupport. With showProgress the progress listener is shown for the time of
 * the request. The fourth constructor argument is not used by this stand-in.
 */
public class Nt {

    public interface OnProgressbarListener {
        void hide();

        void show();
    }

    private final Context context;
    private final Handler handler;
    private final boolean showProgress;
    private OnProgressbarListener progressbarListener;
    private volatile boolean cancelled;
    private Thread worker;

    public Nt(Context context, Handler handler, boolean showProgress, boolean unused) {
        this.context = context;
        this.handler = handler;
        this.showProgress = showProgress;
    }

    public void setProgressbarListener(OnProgressbarListener listener) {
        this.progressbarListener = listener;
    }

    public void execute(final RequestNTCommon request) {
        if (!MZUtils.isOnline(context)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request.notifyInternetNotSupport();
                }
            });
            return;
        }
        if (showProgress && progressbarListener != null) {
            progressbarListener.show();
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestNTCommon.CONNECTION connection = request.run();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showProgress && progressbarListener != null) {
                            progressbarListener.hide();
                        }
                        if (!cancelled) {
                            request.notifyConnection(connection);
                        }
                    }
                });
            }
        });
        worker.start();
    }

    /** Drops the outcome of a request not yet reported; mayInterrupt also interrupts its thread. */
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt && worker != null) {
            worker.interrupt();
        }
    }
}
