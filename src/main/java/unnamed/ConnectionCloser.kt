/*
 * Wraps a close action as a no-argument function: type 0 passes the reference to RealWebSocket.c,
 * and any other type disconnects the HttpsURLConnection it holds.
 */
package unnamed

import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket

class ConnectionCloser(
    val ref: Ref.ObjectRef<*>,
    val type:Int): () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> RealWebSocket.c(ref)
            else -> (ref.element as HttpsURLConnection).disconnect()
        }
    }
}
