package unnamed

/** A cell's network codes as the report shows them: the MCC in three digits, the MNC in at least two; "NA" stays. */
object CarrierCodes {
    @JvmStatic
    fun formatMcc(mcc: String): String = pad(mcc, 3)

    @JvmStatic
    fun formatMnc(mnc: String): String = pad(mnc, 2)

    private fun pad(code: String, digits: Int): String = if (code.all { it.isDigit() }) code.padStart(digits, '0') else code
}
