/*
 * Binds a MapHolder's state provider to a lifecycle and a saved-state registry under one key, once
 * per attachment. attach sets the attached flag, observes the lifecycle and registers the
 * provider. ON_DESTROY clears the flag and stops observing, which allows a later attach.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;

public final class LifecycleBinding implements LifecycleEventListener, AutoCloseable {
    public final MapHolder source;
    public boolean attached;
    public final String key;

    public LifecycleBinding(String key, MapHolder source) {
        this.key = key;
        this.source = source;
    }

    public final void attach(LifecycleHandle lifecycle, StateRegistry savedStateRegistry) {
        // A second attach before ON_DESTROY reports "Already attached to lifecycleOwner" through
        // ErrorLogger.illegalState instead of registering again.
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            // The provider is read from source.store and must be a StateProvider, or the cast
            // throws.
            final StateProvider value = (StateProvider) this.source.store.provider;
            savedStateRegistry.registerProvider(key, value);
            return;
        }
        ErrorLogger.illegalState("Already attached to lifecycleOwner");
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(LifecycleProvider owner, Lifecycle$Event event) {
        if (event == Lifecycle$Event.ON_DESTROY) {
            attached = false;
            owner.getLifecycle().removeObserver(this);
        }
    }
}
