/*
 * Records an original key, its cleaned form, the modifications made, and whether and why the key
 * was removed.
 */
package unnamed

import com.clevertap.android.sdk.validation.pipeline.RemovalReason

data class PropertyKeyNormalizationResult(
    val originalKey: String,
    val cleanedKey: String,
    val modifications: Set<*>,
    val wasRemoved: Boolean,
    val removalReason: RemovalReason?,
)
