package unnamed

/**
 * Mutable entry handed out while iterating a map builder. Writing a value goes through to the builder
 * and keeps the iterator's current position valid.
 */
class MapEntryView(
    @JvmField val parentIterator: BuilderEntriesIterator,
    key: Any?,
    value: Any?
) : KeyValueEntry(0, key, value), MutableMap.MutableEntry<Any?, Any?> {
    @JvmField
    var currentValue: Any? = value

    override val value: Any?
        get() = currentValue

    override fun setValue(newValue: Any?): Any? {
        val oldValue = currentValue
        currentValue = newValue
        val baseIterator = parentIterator.base
        val builder = baseIterator.builder
        val entryKey = this.key
        // If the key was removed from the builder, only this entry's own copy changes; the builder
        // is not written and the iterator is left untouched.
        if (!builder.containsKey(entryKey)) {
            return oldValue
        }
        val hasNext = baseIterator.hasNext
        if (hasNext) {
            if (!hasNext) {
                CollectionErrors.noSuchElement()
                return null
            }
            // Remember the iterator's current key so its path can be rebuilt after the write.
            val node = baseIterator.path[baseIterator.pathLastIndex]
            val currentKey = node.buffer[node.index]
            // The put can reshape the tree, so the path is rebuilt by searching from the new root
            // for the remembered key, using its hash (0 for null).
            builder.put(entryKey, newValue)
            baseIterator.resetPath(currentKey?.hashCode() ?: 0, builder.root, currentKey, 0)
        } else {
            builder.put(entryKey, newValue)
        }
        // Syncing the count makes the iterator accept this write instead of treating it as an
        // outside change.
        baseIterator.expectedModCount = builder.modCount
        return oldValue
    }
}
