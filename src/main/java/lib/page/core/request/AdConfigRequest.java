/*
 * Builds the ad settings url from a fixed endpoint and adds debug=1 when debug is asked for.
 */
package lib.page.core.request;

/**
 * The url of AdConfig's server fetch: the app's ad settings endpoint, asked for debug settings when
 * debug is on.
 */
public class AdConfigRequest {

    private final String endpoint;

    public AdConfigRequest(String endpoint) {
        this.endpoint = endpoint;
    }

    public String build(boolean debug) {
        if (!debug) {
            return endpoint;
        }
        // Uses & when the endpoint already has a query, so "x?a=1" becomes "x?a=1&debug=1" and "x"
        // becomes "x?debug=1".
        return endpoint + (endpoint.contains("?") ? "&" : "?") + "debug=1";
    }
}
