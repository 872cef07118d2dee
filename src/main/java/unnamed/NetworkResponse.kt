/*
 * Holds one HTTP response: status, timings, headers, optional body and delegate.
 */
package unnamed

data class NetworkResponse(
    val code: Int,
    val requestMillis: Long,
    val responseMillis: Long,
    val headers: Headers2,
    val body: ResponseBodyWrapper?,
    val delegate: Any?
)
