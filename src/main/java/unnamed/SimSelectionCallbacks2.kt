package unnamed

import com.google.android.material.card.MaterialCardView

import my.yes.myyes4g.activity.simreplacement.SimReplacementSimSelectionActivity

class SimSelectionCallbacks2(
    private val activity: SimReplacementSimSelectionActivity,
) : Action, ActivityActionListener {
    /**
     * performClick runs the card's own click listener, so this behaves the same as a user tap.
     */
    override fun performCardClick() {
        (activity.binding.c as MaterialCardView).performClick()
    }

    /**
     * Every selection refresh re-enables the submit button.
     */
    override fun refreshSelection() {
        activity.enableSubmitButton()
    }
}
