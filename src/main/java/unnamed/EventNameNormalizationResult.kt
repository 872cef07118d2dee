package unnamed

/**
 * Result object containing the normalized event name and metadata about modifications.
 */
data class EventNameNormalizationResult(
    @JvmField val originalName: String?,
    @JvmField val cleanedName: String,
    @JvmField val modifications: Set<String>
)
