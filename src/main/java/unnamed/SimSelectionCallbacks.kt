package unnamed

import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineSimSelectionActivity

/**
 * Forwards Action and ActivityActionListener events to the SIM selection screen it holds.
 */
class SimSelectionCallbacks(
    val activity: SupplementaryLineSimSelectionActivity
): Action, ActivityActionListener {
    override fun clickSimCard() {
        activity.binding.cvSimCard.performClick()
    }

    override fun resetSelection() {
        activity.apply {
            enableConfirmButton()
        }
    }
}
