/*
 * Iterates a BufferedChannel in two steps: hasNext claims the next receive cell index, tries to
 * pair it with a sender through H, and stores the received element in state, and nextValue then
 * returns that element and resets state to NO_RECEIVE_RESULT. When H reports that no element is
 * ready, the iterator passes itself as the cell's waiter inside suspendCancellableCoroutine. It
 * resumes the continuation itself when an element or a closed channel is seen at once, and on
 * SUSPEND leaves it pending. state is shared by both calls, so each nextValue must follow a
 * hasNext that returned true.
 */
package unnamed

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public class ChannelIteratorImpl<E>(public val channel: BufferedChannel<E>) : CellWaiter {
    /**
     * Set only inside the suspension block while a hasNext call waits on a cell, and set back to
     * null once that block stores an element or resumes the continuation for a closed channel.
     */
    public var waiter: ResumableContinuation<Boolean>? = null

    /**
     * Forwards the segment and in-segment cell index to the pending continuation's own
     * cancellation hook; with a null waiter this does nothing.
     */
    public override fun invokeOnCancellation(wm: SegmentBase, cont: Int) {
        waiter?.invokeOnCancellation(wm, cont)
    }

    /**
     * Holds NO_RECEIVE_RESULT when nothing is fetched, CHANNEL_CLOSED after a close, or else the
     * element from the last successful hasNext, kept untyped so the markers and E share one field.
     */
    public var state: Any? = ChannelSymbols.NO_RECEIVE_RESULT

    /**
     * With an element already in state, true is returned without touching the channel, so repeated
     * hasNext calls before nextValue do not claim extra cells.
     */
    public suspend fun hasNext(): Boolean =
        if (state !== ChannelSymbols.NO_RECEIVE_RESULT && state !== ChannelSymbols.CHANNEL_CLOSED) true
        else hasNextSuspend()

    @Suppress("UNCHECKED_CAST")
    private suspend fun hasNextSuspend(): Boolean {
        // fast path -- try poll non suspending
        val channel = channel
        // The search starts from the segment read through g and keeps the last segment seen across
        // retries, so each lookup moves on from there.
        var segment = BufferedChannel.g.get(channel) as ChannelSegmentNode<E>
        while (true) {

            // Check if this channel is closed.
            if (channel.w()) {
                // Pinning state to CHANNEL_CLOSED makes a later nextValue throw r() rather than
                // return an old element; a non-null q() is rethrown, otherwise iteration ends with
                // false.
                state = ChannelSymbols.CHANNEL_CLOSED
                val ex = channel.q()
                if (ex != null) throw ex
                return false
            }

            // Take the next receive cell index and locate its segment.
            val globalCellIndex = BufferedChannel.c.getAndIncrement(channel)
            // The global index splits into a segment id and a cell position; for example, with a
            // segment size of 32, index 70 gives id 2 and cell 6.
            val id = globalCellIndex / ChannelSymbols.SEGMENT_SIZE
            val i = (globalCellIndex % ChannelSymbols.SEGMENT_SIZE).toInt()

            // Check if there already exist a segment with id or create a new one if needed.
            val s = if (segment.id != id) {
                // A null from o restarts the loop, which claims a fresh index; the index just
                // taken is not tried again.
                channel.o(id, segment) ?: continue
            } else segment

            // Try to pair with sender.
            val x = channel.H(s, i, globalCellIndex, null)
            if (x === ChannelSymbols.SUSPEND) {
                // Without a waiter the cell can never report this result.
                StateErrors.fail("unreachable")
                return false
            } else {
                if (x === ChannelSymbols.FAILED) {
                    // When the failed index is below t(), s.cleanPrev() runs before the retry
                    // starts from s.
                    if (globalCellIndex < channel.t()) {
                        s.cleanPrev()
                    }
                    // The cell could not be used, retry the whole operation.
                    segment = s
                    continue
                }
                if (x === ChannelSymbols.SUSPEND_NO_WAITER) {
                    // Retry with this iterator registered as the waiter.
                    return suspendCancellableCoroutine { rd ->
                        waiter = rd as ResumableContinuation<Boolean>
                        val result = channel.H(s, i, globalCellIndex, this@ChannelIteratorImpl)
                        if (result === ChannelSymbols.SUSPEND) {
                            invokeOnCancellation(s, i)
                        } else {
                            if (result === ChannelSymbols.FAILED) {
                                if (globalCellIndex < channel.t()) {
                                    s.cleanPrev()
                                }
                                // A failed registration restarts the claim loop inside the block
                                // from the segment read through g, ending only when a cell yields
                                // an element, the continuation is parked, or the channel is
                                // closed.
                                var retrySegment = BufferedChannel.g.get(channel) as ChannelSegmentNode<E>
                                while (true) {
                                    if (channel.w()) {
                                        val cont = waiter!!
                                        // Clearing waiter before resuming turns any later
                                        // invokeOnCancellation call into a no-op for this
                                        // continuation.
                                        this.waiter = null
                                        state = ChannelSymbols.CHANNEL_CLOSED
                                        val ex = channel.q()
                                        if (ex == null) { // channel is closed normally
                                            cont.resume(false)
                                        } else { // the channel was closed with a cause
                                            cont.resumeWithException(ex)
                                        }
                                        return@suspendCancellableCoroutine
                                    }
                                    val retryIndex = BufferedChannel.c.getAndIncrement(channel)
                                    val retryId = retryIndex / ChannelSymbols.SEGMENT_SIZE
                                    val retryCell = (retryIndex % ChannelSymbols.SEGMENT_SIZE).toInt()
                                    if (retrySegment.id != retryId) {
                                        retrySegment = channel.o(retryId, retrySegment) ?: continue
                                    }
                                    val retryResult = channel.H(retrySegment, retryCell, retryIndex, this@ChannelIteratorImpl)
                                    if (retryResult === ChannelSymbols.SUSPEND) {
                                        invokeOnCancellation(retrySegment, retryCell)
                                        return@suspendCancellableCoroutine
                                    }
                                    if (retryResult === ChannelSymbols.FAILED) {
                                        if (retryIndex < channel.t()) {
                                            retrySegment.cleanPrev()
                                        }
                                        continue
                                    }
                                    if (retryResult === ChannelSymbols.SUSPEND_NO_WAITER) {
                                        throw IllegalStateException("unexpected")
                                    }
                                    retrySegment.cleanPrev()
                                    // The element is stored and the loop exits to the shared
                                    // rd.resume(true) below.
                                    this.state = retryResult
                                    this.waiter = null
                                    break
                                }
                            } else {
                                s.cleanPrev()
                                this.state = result
                                this.waiter = null
                            }
                            // Reached after an immediate element or a successful retry; the
                            // closed-channel path has already returned.
                            rd.resume(true)
                        }
                    }
                }

                // Any other x is the received element, stored for nextValue, so hasNext answers
                // true without suspending.
                s.cleanPrev()
                this.state = x
                return true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun nextValue(): E {
        // Read the already received result or closed cause.
        val state = this.state
        if (state !== ChannelSymbols.NO_RECEIVE_RESULT) {
            // state is reset before returning or throwing, so the next hasNext fetches a new cell;
            // a second nextValue after a close therefore hits the failure below instead of r().
            this.state = ChannelSymbols.NO_RECEIVE_RESULT
            if (state === ChannelSymbols.CHANNEL_CLOSED) throw channel.r()
            return state as E
        }
        // Reached when nextValue runs with no preceding hasNext; the cast of null after fail only
        // satisfies the return type.
        StateErrors.fail("`hasNext()` has not been invoked")
        return null as E
    }
}
