package unnamed

import kotlinx.serialization.Serializable

/**
 * A data class that holds information about a process.
 *
 * @property pid The process ID of the process.
 * @property uuid The UUID of the process.
 */
@Serializable
internal data class ProcessData(val pid: Int, val uuid: String) {
    companion object
}
