/*
 * Wraps an insertion-ordered LinkedHashMap that serves two purposes. copyValues fills it from a
 * string-keyed map of supported scalar and array values. The WorkKey methods use it as a registry
 * of one WorkToken per key. Only the Int constructor initialises entries, so using an instance
 * built with the no-argument constructor before entries is assigned throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import java.util.LinkedHashMap

class ParameterStore {
    lateinit var entries: LinkedHashMap<Any?, Any?>

    constructor(variant: Int) {
        when (variant) {
            // Both branches create an empty map, so the variant has no effect on the result.
            2 -> entries = LinkedHashMap()
            else -> entries = LinkedHashMap()
        }
    }

    constructor()

    /**
     * Keys are cast to String, so a non-String key throws ClassCastException; null values are
     * stored as null.
     */
    fun copyValues(map: HashMap<*, *>) {
        val copiedEntries = entries
        for ((entryKey, entryValue) in map) {
            val key = entryKey as String
            var value = entryValue
            if (value != null) {
                val reference = value::class
                // Supported scalar types and boxed arrays are stored as they are; primitive arrays get boxed.
                if (reference != Boolean::class && reference != Byte::class && reference != Int::class &&
                    reference != Long::class && reference != Float::class && reference != Double::class &&
                    reference != String::class && reference != Array<Boolean>::class &&
                    reference != Array<Byte>::class && reference != Array<Int>::class &&
                    reference != Array<Long>::class && reference != Array<Float>::class &&
                    reference != Array<Double>::class && reference != Array<String>::class
                ) {
                    value = when (reference) {
                        BooleanArray::class -> {
                            DataConstants.TAG
                            (value as BooleanArray).toTypedArray()
                        }
                        ByteArray::class -> {
                            DataConstants.TAG
                            (value as ByteArray).toTypedArray()
                        }
                        IntArray::class -> {
                            DataConstants.TAG
                            (value as IntArray).toTypedArray()
                        }
                        LongArray::class -> {
                            DataConstants.TAG
                            (value as LongArray).toTypedArray()
                        }
                        FloatArray::class -> {
                            DataConstants.TAG
                            (value as FloatArray).toTypedArray()
                        }
                        DoubleArray::class -> {
                            DataConstants.TAG
                            (value as DoubleArray).toTypedArray()
                        }
                        else -> {
                            ErrorReporter.report("Key ", key, " has invalid type ", reference)
                            // An unsupported type stops the whole copy. Entries copied earlier
                            // stay, and the rest are skipped; which ones those are depends on the
                            // source map's iteration order.
                            return
                        }
                    }
                }
            }

            // An existing key is overwritten with the new value.
            copiedEntries[key] = value
        }
    }

    fun removeKey(key: WorkKey): WorkToken? {
        return entries.remove(key) as WorkToken?
    }

    fun removeByName(name: String): List<Any?> {
        // filterKeys builds a separate map, so removing from entries while iterating its keys does
        // not change the collection being iterated. A key that is not a WorkKey makes the cast
        // throw.
        val keysToRemove = entries.filterKeys { (it as WorkKey).name == name }
        keysToRemove.keys.forEach { entries.remove(it) }

        // The removed values come back in insertion order, or as an empty list when no name
        // matched.
        return keysToRemove.values.toList()
    }

    /**
     * Returns the token already stored for the key, or creates a new WorkToken, stores it and
     * returns it.
     */
    fun getOrCreate(key: WorkKey): WorkToken = entries.getOrPut(key) {
        WorkToken(key)
    } as WorkToken
}
