package unnamed

/**
 * The speed test's events: a test started ("STD100" download, "STU100" upload), finished with its
 * rate ("STD101", "STU101") or failed ("STD102", "STU102", "STDU112" for the time-out).
 */
interface CodeListener {
    fun onStart(typeCode: String)

    fun onSuccess(result: String, typeCode: String)

    fun onError(error: String, typeCode: String)
}
