package unnamed

/**
 * Result of a write, holding its response.
 */
data class WriteResult(val response: NetworkResponse?)
