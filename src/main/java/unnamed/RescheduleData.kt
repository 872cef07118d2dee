/*
 * Carries an id, remaining milliseconds and the callback to reschedule.
 */
package unnamed

data class RescheduleData(
    val id: String,
    val remainingTimeInMs: Long,
    val callback: RescheduleCallback
)
