package unnamed

/** String joining. */
object TextConcat {
    /** The parts one after the other; a null part reads as "null", as in a string template. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
