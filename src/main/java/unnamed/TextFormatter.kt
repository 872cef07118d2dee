package unnamed

/** Text building helpers. */
object TextFormatter {
    /** Appends each part (null as "") to the builder and returns the whole text. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String?): String {
        for (part in parts) builder.append(part ?: "")
        return builder.toString()
    }
}
