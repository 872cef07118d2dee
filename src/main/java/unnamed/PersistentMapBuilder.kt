/*
 * Mutable map over an su3 value. It starts from that map's d as root and its e as size, and each
 * mutation replaces root through calls on the current root that receive this builder. build wraps
 * the current root and size into a new su3 only when root differs from the last one built,
 * otherwise it returns the same map.
 */
package unnamed

import kotlin.collections.AbstractMutableMap

internal open class PersistentMapBuilder<K, V>(
  var map: su3<K, V>
) : AbstractMutableMap<K, V>(), MutableMap<K, V> {

  var operationResult: V? = null

  var ownership: c82 = c82(27)

  var modCount = 0

  var root: ke5<K, V> = map.d

  /**
   * Every assignment bumps modCount, which is why putAll assigns only when the size really
   * changes.
   */
  override var size: Int = map.e
    set(value) {
      field = value
      modCount += 1
    }

  override val keys: MutableSet<K> get() = wu3(1, this)

  override val values: MutableCollection<V> get() = zu3(this)

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = wu3(0, this)

  override fun containsKey(key: K): Boolean = root.d(key.hashCode(), 0, key)

  override fun clear() {
    root = ke5.e
    size = 0
  }

  override fun get(key: K): V? = root.g(key.hashCode(), 0, key)

  override fun put(key: K, value: V): V? {
    // operationResult is cleared before the root call and returned afterwards, so the caller gets
    // whatever it holds once root.l returns.
    operationResult = null
    root = root.l(key.hashCode(), key, value, 0, this)
    return operationResult
  }

  override fun putAll(from: Map<out K, V>) {
    val otherMap = when (from) {
      is su3<K, V> -> from
      is PersistentMapBuilder<K, V> -> from.build()
      else -> null
    }
    if (otherMap != null) {
      // Another su3 or a built builder is merged in one call, and size grows by the incoming count
      // minus the counter's a, so 5 existing, 4 incoming and a=2 give 7. Any other map falls back
      // to per-entry puts.
      val intersectionCounter = j71()
      intersectionCounter.a = 0
      val oldSize = size
      root = root.m(otherMap.d, 0, intersectionCounter, this)
      val newSize = oldSize + otherMap.e - intersectionCounter.a
      if (oldSize != newSize) {
        size = newSize
      }
    } else {
      super.putAll(from)
    }
  }

  override fun remove(key: K, value: V): Boolean {
    val oldSize = size
    // A null result from the root call is replaced by ke5.e, and the return value only reports
    // whether size changed.
    root = root.o(key.hashCode(), key, value, 0, this) ?: ke5.e
    return oldSize != size
  }

  override fun remove(key: K): V? {
    operationResult = null
    root = root.n(key.hashCode(), key, 0, this) ?: ke5.e
    return operationResult
  }

  open fun build(): su3<K, V> {
    // a changed root gets a new ownership token and a new immutable map
    if (root !== map.d) {
      ownership = c82(27)
      map = su3(root, size)
    }
    return map
  }
}
