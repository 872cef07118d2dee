package unnamed

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager

/**
 * The dashboard's launcher shortcuts (API 25 and up): one builder per shortcut id, and the call
 * that replaces the dynamic shortcuts. The ids are the ones the pinned-shortcut check compares.
 */
object ShortcutFactory {
    /** Nothing to set up before a builder: the caller has already checked the API level. */
    @JvmStatic
    fun prepare() {
    }

    @JvmStatic
    fun billPayment(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "id_bill_payment")

    @JvmStatic
    fun buyAddOns(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "id_buy_add_ons")

    @JvmStatic
    fun increaseCreditLimit(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "id_increase_credit_limit")

    @JvmStatic
    fun reload(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "id_prepaid_reload")

    @JvmStatic
    fun quickReload(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "id_quick_reload")

    @JvmStatic
    fun setDynamicShortcuts(manager: ShortcutManager, shortcuts: List<ShortcutInfo>) {
        manager.setDynamicShortcuts(shortcuts)
    }
}
