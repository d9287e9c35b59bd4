/*
 * Null guard: throws NullPointerException, otherwise returns the argument unchanged.
 */
package net.calnodor.join;

public final class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
