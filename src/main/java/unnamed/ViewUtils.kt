package unnamed

/** Small view and text helpers. */
object ViewUtils {
    /** prefix followed by value; a null value adds nothing. */
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + (value ?: "")
}
