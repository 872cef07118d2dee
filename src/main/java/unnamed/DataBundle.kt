/*
 * Holds a string-keyed map copied on construction and gives it value semantics: equality and hash
 * code walk every entry, and array values are compared element by element, so bundles built from
 * equal content compare equal.
 */
package unnamed

import java.util.Arrays
import java.util.Objects

class DataBundle {
    @JvmField
    val values: HashMap<String, Any?>

    constructor(other: DataBundle) {
        // A fresh HashMap is made, so later changes to the source bundle do not reach this one.
        values = HashMap(other.values)
    }

    constructor(map: LinkedHashMap<String, Any?>) {
        values = HashMap(map)
    }

    fun hasStringValue(key: String): Boolean {
        val v = values[key]
        return v != null && v is String
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DataBundle) return false
        val other = o as DataBundle
        if (values.keys != other.values.keys) return false
        for (key in values.keys) {
            val our = values[key]
            val their = other.values[key]
            // If exactly one side is null the bundles are unequal; two nulls fall through and
            // compare equal below.
            if ((our == null || their == null) && our !== their) return false
            val equal = if (our is Array<*> && their is Array<*>) {
                AppUtils3.deepEquals(our, their)
            } else {
                our == their
            }
            if (!equal) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        for (e in values.entries) {
            result += if (e.value is Array<*>) {
                // This uses the same key-xor-value form as a map entry's hash, but the array is
                // hashed by its content.
                Objects.hashCode(e.key) xor Arrays.deepHashCode(e.value as Array<Any>)
            } else {
                e.hashCode()
            }
        }
        return 31 * result
    }

    override fun toString(): String {
        return "Data {" + values.entries.joinToString(
            transform = FilterListObserver(20) as (Map.Entry<String, Any?>) -> CharSequence
        ) + "}"
    }

    companion object {
        @JvmField
        val EMPTY: DataBundle = DataBundle(LinkedHashMap()).also { DataBundleValidator.validate(it) }
    }
}
