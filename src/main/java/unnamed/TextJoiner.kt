package unnamed

/** Joins the parts as they are, with no separator (a phrase with its spaces). */
object TextJoiner {
    @JvmStatic
    fun joinWith(vararg parts: String): String = parts.joinToString("")
}
