/*
 * Routes one callback value to AddLocationActivity. The integer type, fixed at construction, picks
 * how the value is cast and what the activity does with it. Type 0 toggles the loading dialog, and
 * type 1 places a map marker. Type 2 fills or clears the address form from geocoded results, type
 * 3 reports a failed submission, and any other type handles outage details. Each branch uses an
 * `as` cast, so a value of the wrong class throws ClassCastException. A null value does nothing,
 * except in type 2, where it clears the form.
 */
package unnamed

import android.location.Address
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.maps.model.LatLng
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails

/**
 * Implementing the function type (Any?) -> Unit lets an instance be passed wherever a one-argument
 * lambda of that shape is expected.
 */
class AddLocationCallback(
    val activity: AddLocationActivity,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (type) {
            0 -> {
                // A null value leaves the dialog as it is; true shows it and false dismisses it.
                val reqState = any as Boolean?
                reqState?.let {
                    if (it) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            1 -> {
                val newLocation = any as LatLng?
                newLocation?.let {
                    // The point is passed on with the flags true and false, in that order.
                    activity.placeMarker(newLocation, true, false)
                }
            }
            2 -> {
                // Fill the form from the first resolved address, or clear it when there is none
                val addresses = any as List<Address>?
                if (!addresses.isNullOrEmpty()) {
                    val address = if (!TextUtils.isEmpty(addresses.first().getAddressLine(0))) {
                        addresses.first().getAddressLine(0)
                    } else ""
                    (activity.binding.addressField as AppCompatEditText).setText(address)

                    // Extract State
                    if (!TextUtils.isEmpty(addresses.first().adminArea)) {
                        (activity.binding.stateField as AppCompatEditText).setText(addresses.first().adminArea)
                    } else {
                        (activity.binding.stateField as AppCompatEditText).setText("")
                    }

                    // Extract City
                    if (!TextUtils.isEmpty(addresses.first().locality)) {
                        (activity.binding.cityField as AppCompatEditText).setText(addresses.first().locality)
                    } else {
                        (activity.binding.cityField as AppCompatEditText).setText("")
                    }

                    // Extract ZIP_CODE
                    if (!TextUtils.isEmpty(addresses.first().postalCode)) {
                        (activity.binding.zipCodeField as AppCompatEditText).setText(addresses.first().postalCode)
                    } else {
                        (activity.binding.zipCodeField as AppCompatEditText).setText("")
                    }
                } else {
                    (activity.binding.addressField as AppCompatEditText).setText("")
                    (activity.binding.stateField as AppCompatEditText).setText("")
                    (activity.binding.cityField as AppCompatEditText).setText("")
                    (activity.binding.zipCodeField as AppCompatEditText).setText("")
                }
            }
            3 -> {
                val error = any as ResponseErrorBody?
                error?.let {
                    // Any non-null error body reports failure; its contents are not read.
                    activity.submitResult(false)
                }
            }
            else -> {
                val outageDetails = any as ResponseOutageDetails?
                outageDetails?.let {
                    // The details are stored on the activity whether or not they hold data. A
                    // non-empty data list shows the outage dialog, and a null or empty list
                    // reports failure instead.
                    activity.outageDetails = outageDetails
                    if (!outageDetails.data.isNullOrEmpty()) {
                        activity.showOutageDialog(false)
                    } else {
                        activity.submitResult(false)
                    }
                }
            }
        }
    }

}
