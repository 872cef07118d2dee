/*
 * Handles one of three clicks on a supplementary line shown by
 * BundlePlanSimActivationSuccessActivity, with actionType choosing the action: save the number as
 * a contact, copy it, or share it. Each branch casts the holder's host and items, reads the msisdn
 * at the stored position, and first shows a message naming the action.
 */
package unnamed

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.LinearLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BundlePlanSimActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.showMessage
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo
import java.util.ArrayList

class SimActivationClickListener(
    private val holder: MultiViewTypeAdapter,
    private val position: Int,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // The host must be BundlePlanSimActivationSuccessActivity and items an ArrayList
                // of SupplementaryInfo, or these casts throw.
                val activity = holder.host as BundlePlanSimActivationSuccessActivity
                @Suppress("UNCHECKED_CAST")
                val list = holder.items as ArrayList<SupplementaryInfo>
                // position is fixed when the listener is built, so at click time it must still
                // index the same entry.
                val msisdn = "" + list[position].msisdn
                val message = activity.getString(R.string.title_save_contact)
                activity.showMessage(message)
                try {
                    // Opens the contacts insert screen with the phone field filled in; the user
                    // completes the save there.
                    val contactIntent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
                        type = ContactsContract.Contacts.CONTENT_TYPE
                        putExtra(ContactsContract.Intents.Insert.PHONE, msisdn)
                    }
                    activity.startActivity(contactIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    UiUtils.showSnackbar(
                        activity.binding.rootLayout as LinearLayout,
                        activity.getString(R.string.something_wrong_error)
                    )
                }
            }

            1 -> {
                val activity = holder.host as BundlePlanSimActivationSuccessActivity
                @Suppress("UNCHECKED_CAST")
                val list = holder.items as ArrayList<SupplementaryInfo>
                val msisdn = "" + list[position].msisdn
                val message = activity.getString(R.string.title_copy)
                activity.showMessage(message)
                UiUtils.copyToClipboard(activity, msisdn)
                UiUtils.showToast(activity, activity.getString(R.string.copied))
            }

            else -> {
                val activity = holder.host as BundlePlanSimActivationSuccessActivity
                @Suppress("UNCHECKED_CAST")
                val list = holder.items as ArrayList<SupplementaryInfo>
                val msisdn = "" + list[position].msisdn
                val message = activity.getString(R.string.title_share)
                activity.showMessage(message)
                activity.shareActivationMessage(msisdn, false)
            }
        }
    }
}
