// Stand-in for the app's backend: real-name check, recharge (bank payment answers unpaid), withdraw.
package backend;

/**
 * Real-name check, recharge (bank payment answers unpaid), withdraw.
 */
final class MoneyCalls {

    private final Store store;

    MoneyCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
