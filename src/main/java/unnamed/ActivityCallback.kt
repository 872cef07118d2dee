package unnamed

import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineDeliveryAddressActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * Handles the values observed by [SupplementaryLineDeliveryAddressActivity]; [kind] selects which one (0 back,
 * 1 loading, 2 the address master data: the states, each with its cities, 3 a failed call, 4 the server's error,
 * 5 an unreadable answer, 6 an expired session). As a dialog's button ([onClick]): 1 the digital add-ons' and 2 the
 * digital payment's CVV alert (the card screen takes the CVV), 4 the express reload's unknown code (the code stays in
 * the field to be corrected), 6 the FPX banks popup's alert (OK closes the popup), 28 the profile's log out (its Yes
 * logs the user out). 14 reads the KYN scan screen's camera frames ([analyze]); 20 is the ID upload step's Continue
 * ([invoke] without a value).
 */
class ActivityCallback(val activity: Any, val kind: Int) : (Any?) -> Unit, () -> Unit, View.OnClickListener, ImageAnalysis.Analyzer {
    /** Kind 14's barcode reader on the KYN scan screen's frames. */
    private val barcodeReader by lazy { BarCodeScanListener(activity as KynScanBarCodeActivity) }

    override fun invoke(value: Any?) {
        val activity = activity as SupplementaryLineDeliveryAddressActivity
        if (kind != 0 && value == null) return
        when (kind) {
            0 -> activity.finish()
            1 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            2 -> {
                val states = (value as ResponseMasterData).masterDataList?.firstOrNull {
                    it.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)
                }?.masterList ?: return
                activity.stateList.clear()
                activity.stateList.add(MasterList().apply { masterValue = activity.getString(my.yes.myyes4g.R.string.str_select_state) })
                activity.stateList.addAll(states)
                activity.stateAdapter?.notifyDataSetChanged()
                (activity.binding.detailsPanel as Spinner).setSelection(0)
            }
            3 -> activity.handleNetworkError(value as Throwable)
            4 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            5 -> (value as ErrorInfo).let {
                activity.reportException(it.exception, "SupplementaryLineDeliveryAddressActivity", "" + it.message)
            }
            else -> activity.showSessionLogoutDialog()
        }
    }

    override fun invoke() {
        when (kind) {
            // Continue. The ID type's own question comes first: the kind of MyKad, or the passport's country.
            20 -> (activity as IdUploadActivity).run {
                if (validateSelection(true)) {
                    registrationData.userIDNumber = ""
                    registrationData.userIDName = ""
                    if (selectedIdType?.idTag == "tag_passport") {
                        startActivityForResult(Intent(this, PassportCountryActivity::class.java), requestPassportCountry)
                    } else {
                        startActivityForResult(Intent(this, NricTypePopupActivity::class.java).putExtra("sim_registration_data", registrationData), requestNricType)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (kind) {
            1 -> (activity as DigitalProductAddOnsActivity).run {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java)
                        .putExtra("is_credit_card_added", true), creditCardRequestCode
                )
            }
            2 -> (activity as DigitalProductPaymentTypeSelectionActivity).run {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java).putExtra("is_credit_card_added", true),
                    DigitalProductPaymentTypeSelectionActivity.CREDIT_CARD_REQUEST
                )
            }
            4 -> (activity as ExpressReloadEntryActivity).binding.inputField.requestFocus()
            6 -> (activity as FpxBankTypesPopupActivity).finish()
            28 -> (activity as ProfileFragment).hostActivity?.logout()
        }
    }

    @ExperimentalGetImage
    override fun analyze(image: ImageProxy) {
        barcodeReader.analyze(image)
    }
}
