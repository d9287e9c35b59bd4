/*
 * Disposable that runs an optional action on its first dispose() only. An atomic compare-and-set
 * of the flag from 0 to 1 picks a single winning call, so repeated or concurrent dispose() calls
 * still run the action at most once.
 */
package app.disposable;

import app.Disposable;
import app.functions.DisposeAction;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceDisposable implements Disposable {
    // the updater looks the flag field up by its name "a"
    final static AtomicIntegerFieldUpdater<OnceDisposable> disposedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceDisposable.class, "a");

    private final DisposeAction onDispose;
    /**
     * 0 means live and 1 means disposed; it must stay a volatile int for the field updater to
     * accept it.
     */
    volatile int a;

    public OnceDisposable() {
        onDispose = null;
    }

    private OnceDisposable(final DisposeAction onDispose) {
        this.onDispose = onDispose;
    }

    public static OnceDisposable of(final DisposeAction onDispose) {
        return new OnceDisposable(onDispose);
    }

    @Override
    public boolean isDisposed() {
        return a != 0;
    }

    @Override
    public final void dispose() {
        final boolean disposeSuccess = disposedUpdater.compareAndSet(this, 0, 1);
        if(disposeSuccess && onDispose != null)
            onDispose.call();
    }

}
