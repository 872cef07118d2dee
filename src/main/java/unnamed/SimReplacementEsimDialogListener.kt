package unnamed

import android.view.View
import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.activity.simreplacement.SimReplacementSimSelectionActivity

/**
 * The eSIM compatibility dialog's buttons on the SIM replacement's SIM choice: the positive one keeps the eSIM
 * (refreshSelection), the negative one goes to the SIM card (performCardClick).
 */
class SimReplacementEsimDialogListener(
    private val activity: SimReplacementSimSelectionActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) = if (v?.id == android.R.id.button2) performCardClick() else refreshSelection()

    /**
     * performClick runs the card's own click listener, so this behaves the same as a user tap.
     */
    fun performCardClick() {
        (activity.binding.c as MaterialCardView).performClick()
    }

    /**
     * Every selection refresh re-enables the submit button.
     */
    fun refreshSelection() {
        activity.enableSubmitButton()
    }
}
