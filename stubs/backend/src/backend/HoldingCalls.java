// Stand-in for the app's backend: investment records, earnings, current-account redeem, transfers.
package backend;

/**
 * Investment records, earnings, current-account redeem, transfers.
 */
final class HoldingCalls {

    private final Store store;

    HoldingCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
