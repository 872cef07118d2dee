package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.activity.mnp.MnpIdVerificationActivityActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSimSelectionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Button actions of the screens' dialogs; [host] is the screen and [type] selects the action.
 */
class DialogClickListener(
    @JvmField val host: Any,
    @JvmField val type: Int = 0
) : View.OnClickListener {
    /** A failed number request's error and whether another failure ruled out a fresh list (types 8 and 9). */
    @JvmField var errorBody: ResponseErrorBody? = null
    @JvmField var otherFailure: Ref.BooleanRef? = null

    constructor(errorBody: ResponseErrorBody, host: Any, otherFailure: Ref.BooleanRef, type: Int) : this(host, type) {
        this.errorBody = errorBody
        this.otherFailure = otherFailure
    }

    override fun onClick(v: View?) {
        when (host) {
            is EsimInstallationProgressActivity -> when (type) {
                // The profile is already on the device.
                0 -> {
                    host.setResult(Activity.RESULT_OK)
                    host.finish()
                }
                // Retry starts over from the profile check.
                1, 3 -> host.loadESimProfiles()
                4 -> {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", host.packageName, null)
                        host.startActivity(intent)
                        host.permissionSettingsOpened = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> host.finish()
            }
            // call forwarding: 0 turns it off, 1 keeps it on, 2 saves the new number
            is CallSettingsActivity -> when (type) {
                0 -> host.submitNumber(EditTextUtils.getText(host.binding.numberInput), host.inactiveTag)
                1 -> host.binding.numberSwitch.isChecked = true
                else -> host.submitNumber(EditTextUtils.getText(host.binding.numberInput), host.activeTag)
            }
            // the eSIM notice read: the eSIM choice may go on
            is PlanUpgradeAndConversionSimSelectionActivity -> host.enableSubmitButton()
            // the recontract's SIM choice: the same notice
            is PlanUpgradeFragment -> host.enableActionButton()
            // The capture's choice off the live server: with the ID frame, or the plain camera.
            is MnpIdVerificationActivityActivity -> if (type == 1) host.startOverlayCapture() else host.startSystemCameraCapture()
            // A failed number request's OK (8 the multi-line order's, 9 the SIM activation's): a number
            // taken meanwhile is replaced by a fresh list.
            is MultipleLineNumberSelectionActivity -> if (!otherFailure!!.element && errorBody!!.isYesNumberAlreadyReserved()) host.submitRegistration()
            is NumberSelectionActivity -> if (!otherFailure!!.element && errorBody!!.isYesNumberAlreadyReserved()) host.refreshVerificationState()
            // A draft enquiry: 0 opens the app's settings for a permission, 2 drops the draft and closes the screen;
            // the other buttons only close their dialog.
            is DraftTicketDetailsActivity -> when (type) {
                0 -> host.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null)))
                2 -> {
                    host.ticketCache?.let { DatabaseUtils.deleteTicketCache(it.ticketId) }
                    host.setResult(Activity.RESULT_OK)
                    host.finish()
                }
            }
        }
    }
}
