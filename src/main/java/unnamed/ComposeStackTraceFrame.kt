/*
 * Holds a group key with optional source info and offset as a value.
 */
package unnamed

data class ComposeStackTraceFrame(
    val groupKey: Int,
    val sourceInfo: ViewFinder?,
    val groupOffset: Int?
)
