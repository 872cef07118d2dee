package unnamed

import android.content.Context
import android.text.TextUtils
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Checks on stored preferences.
 */
object DualListHolder {
    /** True when nothing, or only an empty text, is stored under key. */
    @JvmStatic
    fun isPreferenceEmpty(context: Context?, owner: Context?, key: String): Boolean =
        TextUtils.isEmpty(PrefUtils.readString(context, key))
}
