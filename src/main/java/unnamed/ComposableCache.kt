/*
 * Keeps one composable lambda per item key, rebuilt only when the key's index or content type
 * changes, and answers content-type lookups from the cache first and the item source second.
 */
package unnamed

class ComposableCache(
    val composer: StateHolder,
    val slotTableProvider: LazyValueSupplier
) {
    init {
        ScatterUtils.EMPTY
    }

    val cache = SwissHashMap()

    fun composableLambda(
        i: Int,
        key: Any?,
        type: Any?
    ): Function2<*, *, *> {
        // A cached entry is reused only if its index and content type still match; otherwise a
        // fresh entry replaces it under the same key.
        val entry = cache.get(key) as ComposableEntry?

        if (entry != null && entry.index == i && entry.contentType == type) {
            var content = entry.content
            if (content == null) {
                val block = DispatchLambda(4, entry.owner, entry)
                content = androidx.compose.runtime.internal.a(
                    block,
                    818252804,
                    true
                )
                // With the lambda stored on the entry, later calls with the same key, index and
                // type return this same object.
                entry.content = content
            }
            return content
        }

        val created = ComposableEntry(this, i, key, type)
        cache.set(key, created)

        val content = created.content
        if (content == null) {
            val block = DispatchLambda(4, this, created)
            val lambda = androidx.compose.runtime.internal.a(
                block,
                818252804,
                true
            )
            created.content = lambda
            return lambda
        }

        return content
    }

    fun findValue(
        key: Any?
    ): Any? {
        // A null key yields null; a cached entry answers first, then the provider's key index,
        // where -1 yields null.
        if (key == null) {
            return null
        }

        val entry = cache.get(key)
        if (entry != null) {
            return (entry as ComposableEntry).contentType
        }

        val provider = slotTableProvider.invoke() as ItemSource
        val index = provider.keyIndex.indexOf(key)
        if (index != -1) {
            return provider.typeAt(index)
        }

        return null
    }

}
