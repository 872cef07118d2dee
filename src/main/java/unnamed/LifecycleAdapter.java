/*
 * Adapts lifecycle events to one of three kinds of receiver, chosen by whichever constructor set
 * mode. Mode 0 forwards events to a FullLifecycleObserver and then to an optional extra listener.
 * Mode 1 waits for ON_START and then hands off to a RecreationRegistry. Mode 2 runs the handler
 * lists a ClassInfo holds for the observer's class. delegate and extra hold different types per
 * mode and are cast in onStateChanged, so they must match the constructor that set mode.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;

import java.util.HashMap;
import java.util.List;

public final class LifecycleAdapter implements LifecycleListener {

    public final int mode;

    public final Object delegate;

    public final Object extra;

    /**
     * The ClassInfo is taken from the cache's callbackMap by the observer's class when present;
     * otherwise createInfo builds one.
     */
    public LifecycleAdapter(MethodCallsLogger observer) {
        this.mode = 2;
        this.delegate = observer;
        ClassInfoCache cache = ClassInfoCache.instance;
        Class observerClass = observer.getClass();
        ClassInfo info = (ClassInfo) cache.callbackMap.get(observerClass);
        this.extra = info == null ? cache.createInfo(observerClass, null) : info;
    }

    @Override
    public final void onStateChanged(LifecycleProvider lifecycleProvider, Lifecycle$Event lifecycle$Event) {
        int i = this.mode;
        Object delegate = this.delegate;
        Object extra = this.extra;
        switch (i) {
            case 0:
                FullLifecycleObserver fullLifecycleObserver = (FullLifecycleObserver) delegate;
                // ON_ANY is reported through ErrorHelper and returns before the extra listener is
                // called, as does the default case.
                switch (lifecycle$Event) {
                    case ON_CREATE:
                        // nothing is dispatched for ON_CREATE
                        break;
                    case ON_START:
                        fullLifecycleObserver.onStart(lifecycleProvider);
                        break;
                    case ON_RESUME:
                        fullLifecycleObserver.onResume(lifecycleProvider);
                        break;
                    case ON_PAUSE:
                        // nothing is dispatched for ON_PAUSE
                        break;
                    case ON_STOP:
                        fullLifecycleObserver.onStop(lifecycleProvider);
                        break;
                    case ON_DESTROY:
                        fullLifecycleObserver.onDestroy(lifecycleProvider);
                        break;
                    case ON_ANY:
                        ErrorHelper.error("ON_ANY must not been send by anybody");
                        return;
                    default:
                        StateErrors.unreachable();
                        return;
                }
                // When present, the extra listener receives every event after the full observer,
                // including ON_CREATE and ON_PAUSE.
                LifecycleListener lifecycleEventObserver = (LifecycleListener) extra;
                if (lifecycleEventObserver != null) {
                    lifecycleEventObserver.onStateChanged(lifecycleProvider, lifecycle$Event);
                }
                return;
            case 1:
                // Only ON_START acts: the adapter removes itself from the host first and then
                // calls runOnNextRecreation on the registry.
                if (lifecycle$Event == Lifecycle$Event.ON_START) {
                    ((LifecycleHost) delegate).removeObserver(this);
                    ((RecreationRegistry) extra).runOnNextRecreation();
                }
                return;
            default:
                // Handlers registered for the specific event run first, then those registered for
                // ON_ANY, and each receives the actual event.
                HashMap methodReference = ((ClassInfo) extra).handlerToMethodReference;
                ClassInfo.invokeCallbacks((List) methodReference.get(lifecycle$Event), lifecycleProvider, lifecycle$Event, delegate);
                ClassInfo.invokeCallbacks((List) methodReference.get(Lifecycle$Event.ON_ANY), lifecycleProvider, lifecycle$Event, delegate);
                return;
        }
    }

    public LifecycleAdapter(FullLifecycleObserver observer, LifecycleListener listener) {
        this.mode = 0;
        this.delegate = observer;
        this.extra = listener;
    }

    public LifecycleAdapter(LifecycleHost lifecycle, RecreationRegistry registry) {
        this.mode = 1;
        this.delegate = lifecycle;
        this.extra = registry;
    }
}
