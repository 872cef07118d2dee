package unnamed

import android.view.View
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineSimSelectionActivity
import my.yes.myyes4g.activity.supplementaryline.cvSimCard

/**
 * The eSIM set-up dialog's buttons on the SIM selection screen it holds: the positive one keeps the eSIM
 * (resetSelection), the negative one goes back to the SIM card (clickSimCard).
 */
class SimSelectionCallbacks(
    val activity: SupplementaryLineSimSelectionActivity
): View.OnClickListener {
    override fun onClick(v: View?) = if (v?.id == android.R.id.button2) clickSimCard() else resetSelection()

    fun clickSimCard() {
        activity.binding.cvSimCard.performClick()
    }

    fun resetSelection() {
        activity.apply {
            enableConfirmButton()
        }
    }
}
