/*
 * Lifecycle observer that owns a group of child resources and disposes them together, while start
 * and stop do nothing.
 */
package unnamed;

import java.util.Set;

public final class CompositeDisposable implements LifecycleObserver {
    public final Set set;
    public final ArrayStore children;

    public CompositeDisposable(Set set) {
        this.set = set;
        // The backing array starts with 16 slots.
        this.children = new ArrayStore(new Resource[16]);
    }

    @Override // unnamed.LifecycleObserver
    public final void dispose() {
        ArrayStore arrayStore = this.children;
        Object[] objArr = arrayStore.elements;
        int i = arrayStore.size;
        // Only the first size slots are live. Each child's observer is removed from the shared set
        // before it is disposed, so the set no longer holds it while it shuts down.
        for (int i2 = 0; i2 < i; i2++) {
            LifecycleObserver lifecycleObserver = ((Resource) objArr[i2]).observer;
            this.set.remove(lifecycleObserver);
            lifecycleObserver.dispose();
        }
    }

    @Override // unnamed.LifecycleObserver
    public final void onStart() {
    }

    @Override // unnamed.LifecycleObserver
    public final void onStop() {
    }
}
