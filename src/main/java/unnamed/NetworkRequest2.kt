/*
 * Value object for a request's url, method, headers and extras. It is compared field by field and
 * printed with a body slot that is always null.
 */
package unnamed

class NetworkRequest2(val url: String, val method: String, val headers: HeaderMap2, val extras: RequestExtras) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NetworkRequest2 &&
                url == other.url &&
                method == other.method &&
                headers == other.headers &&
                extras == other.extras
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + method.hashCode()
        // Hashes the header map and the extras data rather than the wrapper objects themselves.
        result = result * 31 + headers.map.hashCode()
        // body is always null and contributes 0
        result = result * 31
        result = result * 31 + extras.data.hashCode()
        return result
    }

    override fun toString(): String {
        // The text names the class NetworkRequest and always shows body=null.
        return "NetworkRequest(url=$url, method=$method, headers=$headers, body=${null}, extras=$extras)"
    }
}
