/*
 * Declares channel operations on top of BaseChannel: cancelling with a cause, a non-suspending
 * poll, an iterator and two suspending awaits.
 */
package unnamed

import java.util.concurrent.CancellationException

interface MessageChannel : BaseChannel {
    fun cancel(cause: CancellationException)

    fun poll(): Any?

    fun iterator(): ChannelIteratorImpl

    suspend fun awaitReceive(): Any

    suspend fun awaitSend(): Any

    companion object
}
