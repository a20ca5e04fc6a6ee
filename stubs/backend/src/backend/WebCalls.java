// Stand-in for the app's backend: web pages and the points mall (Integral_*).
package backend;

/**
 * Web pages and the points mall (Integral_*).
 */
final class WebCalls {

    private final Store store;

    WebCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
