package unnamed

import android.text.TextUtils

/** Text casing, as the adapters call it (AppUtils3.capitalizeFirst: AppUtils3 stays out, see build/left-out.txt). */
object TextCase {
    /** Only the first character is title-cased and the rest lower-cased: "hELLO" gives "Hello"; null or "" gives "". */
    @JvmStatic
    fun capitalizeFirst(str: String?): String =
        if (TextUtils.isEmpty(str)) "" else Character.toTitleCase(str!![0]) + str.substring(1).lowercase()
}
