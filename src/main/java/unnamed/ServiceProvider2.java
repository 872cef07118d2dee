/*
 * Provides a ServiceComponent. The config constructor builds a chain of cached providers sharing
 * one LoadCallback2, ending in a second ServiceProvider2 that wraps the combined SessionManager
 * provider. get casts whatever the delegate returns.
 */
package unnamed;

public final class ServiceProvider2 implements ValueProvider {
    public ServiceProvider2(ModuleConfig config) {
        // This one callback instance is shared by all three inner providers and by the
        // SessionManager.
        LoadCallback2 callback = new LoadCallback2(config, 6);
        ValueProvider first = CachedProviders.of(new IndexedProvider(callback, 1));
        ValueProvider second = CachedProviders.of(new MultiCallback2(6, callback, first));
        ValueProvider third = CachedProviders.of(new IndexedProvider(callback, 0));
        ValueProvider combined = CachedProviders.of(new SessionManager(second, third, callback, 27));
        // The delegate is itself a ServiceProvider2, so each get passes through the null check
        // twice.
        this.delegate = CachedProviders.of(new ServiceProvider2(combined));
    }

    public ServiceProvider2(ValueProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        ServiceComponent component = (ServiceComponent) this.delegate.get();
        if(component == null) {
            // If logError returns, the null component is still handed back.
            ErrorLogger.logError("Cannot return null from a non-@Nullable @Provides method");
        }
        return component;
    }

    public final ValueProvider delegate;
}
