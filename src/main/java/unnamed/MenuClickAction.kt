package unnamed

import my.yes.myyes4g.model.ProfileMenu

/** Passes the tapped profile menu row to the menu click handler. */
class MenuClickAction(private val onMenuClick: Function1<*, *>, private val menu: ProfileMenu, private val id: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onMenuClick as (ProfileMenu) -> Any?)(menu)
    }
}
