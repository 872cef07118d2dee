/*
 * Holds a from/to state pair and checks an EnterExitState transition against it, with equality and
 * hashing over both stored states.
 */
package unnamed

import androidx.compose.animation.EnterExitState

class EnterExitTransition(
    val fromState: Any?,
    val toState: Any?,
) {
    /**
     * Compares with each EnterExitState's equals, so stored values of any other type never match.
     */
    fun matches(
        fromState: EnterExitState,
        toState: EnterExitState,
    ): Boolean = (fromState == this.fromState) && (toState == this.toState)

    override fun equals(other: Any?): Boolean =
        other is EnterExitTransition &&
            fromState == other.fromState &&
            toState == other.toState

    /**
     * A null state hashes as 0; from-hash 1 and to-hash 2 give 1*31+2 = 33.
     */
    override fun hashCode(): Int = (fromState?.hashCode() ?: 0) * 31 + (toState?.hashCode() ?: 0)
}
