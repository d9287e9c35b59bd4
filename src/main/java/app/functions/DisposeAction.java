/*
 * A single no-argument callback that runs when its disposable is disposed.
 */
package app.functions;

/** The action a disposable runs when it is disposed. */
public interface DisposeAction {

    void call();
}
