package unnamed

/** Formats a stored amount with two decimals; withGrouping adds thousands separators. An unreadable amount shows as it is. */
object AmountFormatter {
    fun format(amount: String?, withGrouping: Boolean): String {
        val value = amount?.toDoubleOrNull() ?: return amount ?: ""
        return String.format(if (withGrouping) "%,.2f" else "%.2f", value)
    }
}
