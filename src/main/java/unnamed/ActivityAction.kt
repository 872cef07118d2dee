package unnamed

import android.content.Intent
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity

/**
 * The SIM activation method buttons: 0 scans the SIM's barcode, 1 opens the manual serial entry,
 * any other value picks a picture of the SIM card; 12 is the number screen's Next button. As a Runnable, 20 shows
 * the ICL popup's keyboard for the amount; as a click, 21 closes the merchant list.
 */
class ActivityAction(val target: Any, val kind: Int) : () -> Unit, Runnable, View.OnClickListener {
    override fun invoke() {
        if (kind == 12) {
            // The number screen's Next button. The number to port or the number picked goes on the registration; a
            // verified number, or a port without a temporary number, goes straight on, any other number is reserved first.
            with(target as NumberSelectionActivity) {
                if (!errorState.value) {
                    val isPorting = binding.suggestionLayout.visibility == View.VISIBLE
                    if (isPorting) {
                        registrationData.portingMobileNumber = binding.numberInputField.editText.text.toString().trim()
                        registrationData.isUserSelectedMnp = true
                    } else {
                        registrationData.portingMobileNumber = ""
                        registrationData.isUserSelectedMnp = false
                    }
                    if (isMnpTemporaryNumberAllowed() || !registrationData.isUserSelectedMnp) {
                        registrationData.autoAssignedYesMobileNumber = binding.selectedNumberText.text.toString().trim()
                    } else {
                        registrationData.autoAssignedYesMobileNumber = binding.numberInputField.editText.text.toString().trim()
                    }
                    if (registrationData.isUserSelectedMnp) {
                        trackScreenView(getString(2131886729))
                    } else {
                        trackScreenView(getString(2131886652))
                    }
                    if (hasVerifiedMsisdn() || (!isMnpTemporaryNumberAllowed() && registrationData.isUserSelectedMnp)) {
                        startNextActivity()
                    } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val callback = LiveDataResultCallback(numberSelectionViewModel, numberSelectionViewModel.reserveResponse)
                        numberSelectionViewModel.isLoading.postValue(true)
                        if (SessionManager.isYosFlow()) {
                            MyYes4G.instance.yosRegistrationRepository.reserveSelectedMsisdn(
                                registrationData.isUserSelectedMnp, registrationData.autoAssignedYesMobileNumber, callback)
                        } else {
                            MyYes4G.instance.mobileSelfCareRepository.reserveMsisdn(
                                registrationData.isUserSelectedMnp, registrationData.autoAssignedYesMobileNumber ?: "", callback)
                        }
                    } else {
                        showNoInternetDialog()
                    }
                }
            }
            return
        }
        val activity = target as ScanSimActivity
        when (kind) {
            0 -> activity.startScan()
            1 -> activity.startActivityForResult(Intent(activity, SimCardManualEntryActivity::class.java), activity.barcodeRequestCode)
            else -> activity.pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    override fun run() {
        when (kind) {
            20 -> (target as ICLPopupActivity).let { it.showKeyboard((it.binding.inputField as CommonInputField).editText) }
        }
    }

    override fun onClick(v: View?) {
        when (kind) {
            21 -> (target as MerchantListActivity).finish()
        }
    }
}
