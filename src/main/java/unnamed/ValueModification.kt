/*
 * Holds a key with its original and cleaned values and a list of reasons.
 */
package unnamed

data class ValueModification(
    val key: String,
    val originalValue: String,
    val cleanedValue: String,
    val reasons: ArrayList<String>
)
