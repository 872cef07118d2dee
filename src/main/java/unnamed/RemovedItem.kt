/*
 * Records one removed key, its RemovalReason and the value it held.
 */
package unnamed

import com.clevertap.android.sdk.validation.pipeline.RemovalReason

data class RemovedItem(
    val key: String,
    val reason: RemovalReason,
    val originalValue: Any?
)
