/*
 * A map entry that copies its iterator's current key and value and writes changes through to the
 * iterator's map. setValue goes ahead only while the map builder's modCount still equals the
 * iterator's; it then puts the new value, updates the cached value and returns the old one, and
 * otherwise reports a concurrent modification.
 */
package unnamed

class PersistentMapEntry<K, V>(val owner: PersistentMapIterator<K, V>) : MutableMap.MutableEntry<K, V> {
    override val key: K

    var currentValue: V

    override val value: V
        get() = currentValue

    init {
        key = owner.entry!!.key
        currentValue = owner.entry!!.value
    }

    override fun setValue(newValue: V): V {
        val listOf = owner.map
        val persistentMapEntry = listOf.builder()
        val d: Int = persistentMapEntry.modCount
        if (d == owner.modCount) {
            val previousValue = currentValue
            listOf.put(key, newValue)
            currentValue = newValue
            return previousValue
        } else {
            ErrorCheckUtil.reportConcurrentModification()
            return null as V
        }
    }
}
