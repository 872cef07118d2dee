/*
 * Keeps listener wrappers keyed by listener, and through a second constructor also compares items
 * at two positions of two ArrayStore arrays. The first constructor sets up the registry: a HashMap
 * from listener to wrapper, a copy-on-write set of the same wrappers, and an AtomicReference
 * holding the shared state. addListener and removeListener change the map and the set together
 * under lock. The two constructors store different types in the same Any fields, so sameItemAt
 * needs an instance from the second constructor and the listener methods need one from the first.
 */
package unnamed

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

public class ListenerRegistry : Subject {
    public val listeners: Any
    public var lock: Any
    public var offset: Int
    public var state: Any
    public var listenerMap: Any
    public var enabled: Boolean

  public constructor(
      initialState: Any?
  ) {
      lock = Any()
      offset = 0
      enabled = false
      listenerMap = HashMap<Listener, ListenerWrapper>()
      listeners = CopyOnWriteArraySet<ListenerWrapper>()
      state = AtomicReference<Any?>(initialState)
  }

  public constructor(
      listeners: DiffOwner,
      lock: DiffNode,
      offset: Int,
      state: ArrayStore,
      listenerMap: ArrayStore,
      enabled: Boolean
  ) {
      this.listeners = listeners
      this.lock = lock
      this.offset = offset
      this.state = state
      this.listenerMap = listenerMap
      this.enabled = enabled
  }

  public fun sameItemAt(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // Both positions move by the same offset; items match when equal, or when both are non-null
    // and of the exact same runtime class, so two nulls match but null and non-null do not.
    val oldItem = (state as ArrayStore).items[oldItemPosition + offset] as DiffElement?
    val newItem = (listenerMap as ArrayStore).items[newItemPosition + offset] as DiffElement?
    return oldItem == newItem || (oldItem != null && newItem != null && oldItem.javaClass === newItem.javaClass)
  }

  public override fun removeListener(listener: Listener) {
    // The wrapper's active flag is cleared and the wrapper leaves both collections under one lock;
    // a listener that was never added is ignored.
    synchronized(lock) {
      (listenerMap as HashMap<Listener,ListenerWrapper>).remove(listener)?.let{ wrapper ->
        wrapper.active.set(false)
        (listeners as CopyOnWriteArraySet<ListenerWrapper>).remove(wrapper)
      }
    }
  }

  public override fun addListener(executor: Executor, listener: Listener) {
    // Adding a listener again replaces its old wrapper, which is deactivated first, so each
    // listener has at most one wrapper in the map and the set.
    val wrapper = synchronized(lock) {
      // Clean up any existing entry
      (listenerMap as HashMap<Listener,ListenerWrapper>).remove(listener)?.let { previous ->
        previous.active.set(false)
        (listeners as CopyOnWriteArraySet<ListenerWrapper>).remove(previous)
      }
      val wrapper = ListenerWrapper(state as AtomicReference<Any>,executor,listener)
      (listenerMap as HashMap<Listener,ListenerWrapper>).put(listener,wrapper)
      (listeners as CopyOnWriteArraySet<ListenerWrapper>).add(wrapper)
      wrapper
    }
    // The first dispatch happens after the lock is released, so it runs outside the lock.
    wrapper.dispatch(0)
  }

}
