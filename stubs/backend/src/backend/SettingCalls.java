// Stand-in for the app's backend: contact address, feedback, help centre, maintenance check.
package backend;

/**
 * Contact address, feedback, help centre, maintenance check.
 */
final class SettingCalls {

    private final Store store;

    SettingCalls(Store store) {
        this.store = store;
    }

    void addTo(BackendServer server) {
    }
}
