/*
 * Pairs a string id with a WorkManager work state.
 */
package unnamed

import androidx.work.WorkInfo

data class IdAndState(@JvmField var id: String, @JvmField var state: WorkInfo.State)
