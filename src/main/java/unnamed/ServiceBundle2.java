/*
 * Groups the app callback hub, store, event logger and tracker passed in together. It also holds a
 * Settings instance fetched once when the class loads and shared by all bundles.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ServiceBundle2 {
    public final AppCallbackHub config;
    public final Store store;
    public static final Settings instance;
    public final EventLogger logger;
    public final Tracker tracker;
    /**
     * Entries disappear once their keys are no longer strongly reachable elsewhere.
     */
    public final WeakHashMap cache;
    
    static {
        instance = Settings.getInstance();
    }
    
    public ServiceBundle2(final AppCallbackHub config, final Store store, final EventLogger logger, final Tracker tracker) {
        this.cache = new WeakHashMap();
        this.config = config;
        this.store = store;
        this.logger = logger;
        this.tracker = tracker;
    }
}
