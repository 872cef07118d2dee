/*
 * Records event listeners together with the executor each should run on, grouped in a per-type map
 * and guarded by a lock on this registry.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry2 implements ListenerRegistration, EventPublisher {

      public final HashMap listenersByType = new HashMap<>();

      public ArrayDeque pendingQueue = new ArrayDeque<>();

      public final Executor executor;

      public ListenerRegistry2(Executor executor) {
         super();
         this.executor = executor;
      }

      /**
       * Only the AppUtils3 key is used here. Adding the same listener again replaces its executor,
       * and a null executor fails at getClass before anything is stored.
       */
      public final void addListener(Executor executor, EventListener listener) {
         synchronized(this) {
            executor.getClass();
            if (!this.listenersByType.containsKey(AppUtils3.class)) {
               this.listenersByType.put(AppUtils3.class, new ConcurrentHashMap<>());
            }
            ((ConcurrentHashMap)this.listenersByType.get(AppUtils3.class)).put(listener, executor);
        }
      }
}
