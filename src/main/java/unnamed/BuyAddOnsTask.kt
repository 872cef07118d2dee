package unnamed

import android.view.View
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity

/**
 * The buy add-ons popup's dialog buttons, by [kind]: 0 turns auto-renewal on, 1 (an error) and 2 (a
 * declined payment) close the popup, 3 (no CVV on file) opens the card screen.
 */
class BuyAddOnsTask(val activity: BuyAddOnsPopupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.binding.autoRenewCheckBox.isChecked = true
            3 -> activity.binding.addCardButton.performClick()
            else -> activity.finish()
        }
    }
}
