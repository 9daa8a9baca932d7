/*
 * Base for components that count themselves on their host when constructed and run a one-time
 * initialization step; checkInitialized and a repeated initialize call only log an error and do
 * not throw.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;
    public InitializableComponent(ComponentHost host) {
        super(host);
        this.host.registeredComponents++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            GeoLog.error("Not initialized");
        }
    }

    public final void initialize() {
        if (!initialized) {
            if (!performInitialization()) {
                // The host's initialized count is atomic, unlike the plain registered count
                // incremented in the constructor.
                host.initializedComponents.incrementAndGet();
                initialized = true;
            }
        } else {
            GeoLog.error("Can't initialize twice");
        }
    }

    public abstract boolean performInitialization();
}
