/*
 * Groups connection timeouts, caching and input flags with a request map.
 */
package unnamed

internal data class HttpUrlConnectionParams private constructor(
    val connectTimeout: Int,
    val readTimeout: Int,
    val useCaches: Boolean,
    val doInput: Boolean,
    val requestMap: Map<String, Any?>,
) {
    /**
     * This is the only public constructor, and it sets both useCaches and doInput to true.
     */
    constructor(connectTimeout: Int, readTimeout: Int, requestMap: Map<String, Any?>) :
        this(connectTimeout, readTimeout, true, true, requestMap)
}
