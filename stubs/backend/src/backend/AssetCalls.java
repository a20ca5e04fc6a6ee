// Stand-in for the app's backend: assets, incomes, money records, profit calendar.
package backend;

/**
 * Assets, incomes, money records, profit calendar.
 */
final class AssetCalls {

    private final Store store;

    AssetCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
