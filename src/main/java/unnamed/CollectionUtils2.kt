package unnamed

import java.util.Calendar

/** What a 12-digit MyKad number tells: the gender by its last digit (odd male) and the birth date by its first six (YYMMDD). */
object CollectionUtils2 {
    @JvmStatic
    fun normalize(nric: String): String = if ((nric.last() - '0') % 2 == 1) "MALE" else "FEMALE"

    /** The birth date as dd/MM/yyyy; a two-digit year after this year's is of the last century. */
    @JvmStatic
    fun formatDob(nric: String): String {
        val yy = nric.substring(0, 2).toInt()
        val century = if (yy > Calendar.getInstance().get(Calendar.YEAR) % 100) 1900 else 2000
        return nric.substring(4, 6) + "/" + nric.substring(2, 4) + "/" + (century + yy)
    }
}
