/*
 * Hands out Disposable instances: empty() returns one shared instance that does nothing, and
 * fromAction wraps an action in a OnceDisposable so the action runs at most once.
 */
package app.disposable;

import app.Disposable;
import app.functions.DisposeAction;

public final class Disposables {
    private final static NoOpDisposable emptyInstance = new NoOpDisposable();

    public static Disposable empty() {
        return emptyInstance;
    }

    public static Disposable fromAction(final DisposeAction action) {
        return OnceDisposable.of(action);
    }

    /**
     * Reports itself as already disposed, so callers treat the shared empty instance as finished
     * from the start.
     */
    private final static class NoOpDisposable implements Disposable  {

        @Override
        public void dispose() {

        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    }
}
