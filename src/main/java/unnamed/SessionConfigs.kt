/*
 * Serializable session settings whose fields are all nullable, so any of them may be absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SessionConfigs(
    val sessionsEnabled: Boolean?,

    val sessionSamplingRate: Double?,

    val sessionTimeoutSeconds: Int?,

    val cacheDurationSeconds: Int?,

    val cacheUpdatedTimeSeconds: Long?,
)
