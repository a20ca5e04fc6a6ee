// Stand-in for the app's backend: product lists, investing, experience projects (issue: invest).
package backend;

/**
 * Product lists, investing, experience projects (issue: invest).
 */
final class InvestCalls {

    private final Store store;

    InvestCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
