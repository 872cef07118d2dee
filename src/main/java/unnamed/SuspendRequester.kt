/*
 * Declares one suspending call that takes a URL and a callback accepting any value, and returns an
 * untyped result.
 */
package unnamed

interface SuspendRequester {
    suspend fun sendRequest(url: String, receiverFunction: Function1<Any?, Unit>): Any?
}
