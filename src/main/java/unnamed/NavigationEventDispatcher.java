/*
 * Registers back-navigation handlers and callbacks with one shared xf3 registry, and starts back
 * gestures through it. The sets c and d remember what is already registered, so adding the same
 * handler or callback twice registers it only once.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class NavigationEventDispatcher {
    public final qb1 a;
    public final xf3 b;
    public final LinkedHashSet c;
    public final LinkedHashSet d;

    public NavigationEventDispatcher(qb1 owner) {
        this.a = owner;
        b = new xf3();
        new LinkedHashSet<>();
        c = new LinkedHashSet<>();
        d = new LinkedHashSet<>();
    }

    /**
     * A handler already in c is ignored. A new one whose e is null is put at the front of the
     * registry queue, bound to this dispatcher, and the registry is refreshed through b(). If e is
     * already set, bd5.k gets the error message instead, but the handler has already been added to
     * c.
     */
    public static void a(NavigationEventDispatcher dispatcher, am3 handler) {
        if (dispatcher.c.add(handler)) {
            xf3 registry = dispatcher.b;
            if (handler.e == null) {
                registry.e.addFirst(handler);
                handler.e = dispatcher;
                registry.b();
                return;
            }
            bd5.k(handler, "Handler '", "' is already registered with a dispatcher");
        }
    }

    public final void b(wf3 callback) {
        // Plain wf3 callbacks always register with priority -1.
        if (d.add(callback)) {
            b.a(this, callback, -1);
        }
    }

    public final void c(yl3 callback, int priority) {
        // Only priorities 0 and 1 are accepted. Any other value goes to SpacingValue.v with an
        // error message, and nothing is added to d or the registry.
        if (priority != 1 && priority != 0) {
            SpacingValue.v(EditTextUtils.i(priority, "Unsupported priority value: "));
            return;
        }
        if (d.add(callback)) {
            b.a(this, callback, priority);
        }
    }

    // Starts a back gesture unless one is already in progress.
    public final void d(wf3 owner, sf3 event) {
        xf3 registry = this.b;
        // registry.g being 0 means no gesture is in progress. The handler from c(-1) is recorded
        // along with g = -1 and the owner, but the handler and the state flow are notified only
        // when event is non-null.
        if (registry.g == 0) {
            am3 handler = registry.c(-1);
            registry.f = handler;
            registry.g = -1;
            registry.h = owner;
            if (event != null) {
                if (handler != null) {
                    handler.f.handleOnBackStarted(new jv(event));
                }
                kotlinx.coroutines.flow.o state = registry.a;
                zf3 update = new zf3(event);
                state.m(null, update);
            }
        }
    }
}
