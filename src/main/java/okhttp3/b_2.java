package okhttp3;

import javax.annotation.Nullable;

public interface b_2 {

    /** An instance that always returns {@code null}. */
    b_2 a = new b_2() {
        @Override public Request a(ab route, z response) {
            return null;
        }
    };

    /**
     * The result is nullable. The shared instance a always returns null, whatever the route and
     * response.
     */
    @Nullable Request a(ab route, z response);
}
