// Stand-in for the app's backend: daily sign-in, reward history, messages and notices.
package backend;

/**
 * Daily sign-in, reward history, messages and notices.
 */
final class SignCalls {

    private final Store store;

    SignCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
