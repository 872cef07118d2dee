package unnamed

import android.view.View
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Answer of ESimManagerSDK.getESimProfiles for [EsimInstallationProgressActivity] (type 5). With
 * isUpdateCount the profiles are only logged; otherwise a profile already on the device ends the
 * screen and any other answer goes on to auth and install. Type 1, the contact-us form's permission
 * dialog's Cancel: the dialog closes (AlertDialogBuilder does that) and the form stays.
 */
class CreditCardUpdateCallback(
    @JvmField val host: Any,
    @JvmField val isUpdateCount: Boolean,
    @JvmField val type: Int
) : GetProfilesCallback, View.OnClickListener {
    constructor(isPhonePermission: Boolean, fragment: CRMContactUsFragment, type: Int) : this(fragment, isPhonePermission, type)

    private val activity get() = host as EsimInstallationProgressActivity

    override fun onClick(v: View?) {
    }

    override fun onFailure(error: ESimManagerError) {
        EsimInstallationProgressActivity.logMessage("getESimProfiles() onFailure : Error : " + error.error + " Extra : " + error.extra + " Description : " + error.description)
        // A failed read does not stop the flow.
        if (!isUpdateCount) {
            activity.runOnUiThread { activity.startInstallation() }
        }
    }

    override fun onSuccess(profiles: List<ESim>) {
        for (info in profiles) {
            EsimInstallationProgressActivity.logMessage("getESimProfiles() onSuccess : Status : " + info.status + " ID : " + info.id + " ICCID : " + info.iccId)
            // A profile counts as present when its ICCID is the stored serial number and it is
            // downloaded, enabled or installed.
            if (!isUpdateCount && info.iccId.equals("" + PrefUtils.readString(MyYes4G.instance, "esim_serial_number"), true) &&
                (info.status.equals("DOWNLOADED", true) || info.status.equals("ENABLED", true) || info.status.equals("INSTALLED", true))) {
                activity.runOnUiThread {
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(R.string.install_esim)
                    builder.message = activity.getString(R.string.esim_already_downloaded)
                    builder.cancelable = false
                    builder.showNegativeButton = false
                    builder.positiveText = activity.getString(R.string.ok)
                    builder.positiveListener = DialogClickListener(activity, 0)
                    builder.show()
                }
                return
            }
        }
        if (!isUpdateCount) {
            activity.runOnUiThread { activity.startInstallation() }
        }
    }
}
