/*
 * A Fetcher whose awaitResult suspends on c.g, passing an ActionDispatcher2 built from itself and
 * 17.
 */
package unnamed

import kotlinx.coroutines.c

class SuspendingSource(
    val source: FileImageSource,
    val sink: CoilRequestOptions
) : Fetcher {

    override suspend fun awaitResult(): Any? {
        return c.g(ActionDispatcher2(this, 17))
    }
}
