package my.yes.myyes4g.fragment

import android.app.Dialog
import my.yes.myyes4g.model.QuickAccessMenu
import r9.QuickAccessMenuAdapter

/**
 * Quick access menu selection listener; dismisses the dialog and handles the chosen menu.
 */
class QuickAccessMenuListener(
    private val dialog: Dialog,
    private val fragment: NewHomeFragment
) : QuickAccessMenuAdapter.OnQuickAccessMenuClickListener {

    override fun onQuickAccessMenuClicked(quickAccessMenu: QuickAccessMenu) {
        // The dialog closes first, so it is gone whatever the menu handler opens next.
        dialog.dismiss()
        fragment.handleQuickAccessMenu(quickAccessMenu)
    }
}
