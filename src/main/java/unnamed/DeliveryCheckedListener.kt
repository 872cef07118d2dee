/*
 * Handles checkbox changes on the SIM-replacement delivery address screen by calling back into the
 * activity. The action code passed at construction picks one of two behaviours. With code 0,
 * checking prefills the address form and unchecking clears it. With any other code, a container's
 * background is set and the checkbox drawable is swapped before the form is revalidated.
 */
package unnamed

import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import my.yes.myyes4g.activity.simreplacement.SimReplacementDeliveryAddressActivity
import my.yes.myyes4g.activity.simreplacement.bottomView
import my.yes.myyes4g.activity.simreplacement.captionView
import my.yes.myyes4g.activity.simreplacement.currentAccount
import my.yes.myyes4g.activity.simreplacement.extraView
import my.yes.myyes4g.activity.simreplacement.secondaryView
import my.yes.myyes4g.activity.simreplacement.sessionManager

class DeliveryCheckedListener(
    @JvmField val activity: SimReplacementDeliveryAddressActivity,
    @JvmField val action: Int
) : CompoundButton.OnCheckedChangeListener {

    public override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (action) {
            0 -> {
                val sessionManager = activity.sessionManager
                if (isChecked) {
                    // Checked: track the checked screen name with the current account's msisdn,
                    // then let the activity prefill the fields. The return skips the clearing
                    // steps below.
                    activity.trackScreenWithUser(activity.getString(2131887479), sessionManager.currentAccount.msisdn)
                    activity.prefillFromResponse()
                    return
                } else {
                    // Unchecked: track the other screen name, then refresh the state and city
                    // adapters. Each adapter is nullable and is skipped when absent.
                    activity.trackScreenWithUser(activity.getString(2131887473), sessionManager.currentAccount.msisdn)
                    val adapter: BaseAdapter? = activity.stateAdapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                    val adapter1: BaseAdapter? = activity.cityAdapter
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged()
                    }
                    // Reset the spinner to its first item and blank both text fields, so no
                    // prefilled address remains after unchecking.
                    val binding = activity.binding
                    (binding.extraView as Spinner).setSelection(0)
                    (binding.detailView as AppCompatEditText).setText("")
                    (binding.captionView as AppCompatEditText).setText("")
                }
            }

            else -> {
                // Any code other than 0 lands here. The background resource is set whatever the
                // new checked state is.
                val binding = activity.binding
                (binding.bottomView as LinearLayout).setBackgroundResource(2131231673)
                // The button drawable follows the new checked state, with one drawable resource
                // for each state.
                if (isChecked) {
                    (binding.secondaryView as AppCompatCheckBox).setButtonDrawable(2131231246)
                } else {
                    (binding.secondaryView as AppCompatCheckBox).setButtonDrawable(2131231252)
                }
                // Form validation runs again after every toggle in this branch.
                activity.validateForm(false)
            }
        }
    }
}
