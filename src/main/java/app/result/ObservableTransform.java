/*
 * Base type that is both an Observer of T and an Observable emitting R, built from the given
 * options.
 */
package app.result;

import app.Observable;
import app.Observer;

public abstract class ObservableTransform<T, R> extends Observable<R> implements Observer<T> {
    protected ObservableTransform(final ObservableOptions<R> opts) {
        super(opts);
    }
}
