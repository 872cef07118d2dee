/*
 * Routes focus changes to one of four targets, choosing by the kind number and casting the target
 * to match. Kind 0 revalidates on any focus change, kind 1 updates a form field's focus state,
 * kind 2 tracks a search screen when focus arrives, and any other kind toggles a hint.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity

class ViewFocusListener(private val target: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> { (target as InputValidator).apply { validate(currentValue()) } }
            1 -> { (target as FormField).apply {
                    focused = hasFocus
                    refresh()

                    // Losing focus also hides the error and resets hasBeenFocused, so the field
                    // starts fresh next time.
                    if (!hasFocus) {
                        setErrorVisible(false)
                        hasBeenFocused = false
                    }
                }
            }
            2 -> { (target as MerchantListActivity).apply {
                if (hasFocus) {
                    trackScreenWithUser(getString(R.string.analytics_screen_search_merchant), userSession.getSelectedAccount().msisdn)
                }
            } }
            else -> { (target as PersonalDetailsActivity).apply {
                // The hint shows only while focused with no plan name; every other case hides it.
                if (hasFocus && !hasPlanName()) {
                    binding.hintView.visibility = View.VISIBLE
                } else {
                    binding.hintView.visibility = View.GONE
                }
            } }
        }
    }
}
