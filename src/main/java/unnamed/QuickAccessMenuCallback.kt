package unnamed

import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity

/**
 * The quick access menu screen's callbacks; [kind] picks one. 0: back, which leaves without saving.
 * 1: the menus arrived (usageSummaryView), which fills the list.
 */
class QuickAccessMenuCallback(val activity: QuickAccessMenuActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                val holder = QuickMenuHolder(activity, value as ArrayList<*>)
                activity.quickMenuHolder = holder
                activity.binding.menuList.adapter = holder
            }
        }
    }
}
