/*
 * Contract for a held resource: dispose lets it go, and isDisposed reports whether that has
 * happened.
 */
package app;

/** Something held that is let go by dispose (Disposables, OnceDisposable). */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
