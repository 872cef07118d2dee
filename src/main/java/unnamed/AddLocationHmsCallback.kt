/*
 * Routes results for the add-location screen through one callback whose integer `type` picks the
 * handling for its whole lifetime. Type 0 shows or hides the loading dialog, 1 places a map
 * marker, 2 fills four address inputs from the first geocoded address, 3 reports a failed result,
 * and any other value inspects outage details. Because the payload arrives as `Any?`, each
 * instance must be paired with the payload type its branch casts to, or the cast throws. A null
 * payload does nothing in the 0, 1, 3 and outage branches.
 */
package unnamed

import android.location.Address
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatEditText
import com.huawei.hms.maps.model.LatLng
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails

/**
 * The same activity instance receives every update, so the branches act directly on its binding
 * and methods.
 */
class AddLocationHmsCallback(
    val activity: AddLocationHmsActivity,
    val type:Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Null means no loading state was supplied, so the dialog is left as it is.
                val isLoading=p1 as Boolean?
                if (isLoading!=null) {
                    if(isLoading) activity.showLoadingDialog() else activity.dismissLoadingDialog()
                }
            }
            1 -> {
                val latLng=p1 as LatLng?
                if (latLng!=null) {
                    activity.placeMarker(latLng, true, false)
                }
            }
            2 -> {
                // Only the first address is read; each of the four inputs gets its value or an
                // empty string, so text from an earlier lookup never survives a new one.
                val addressList=p1 as List<Address?>?
                with(activity) {
                    // A null or empty list clears all four inputs.
                    if (addressList!=null && addressList.isNotEmpty()) {

                        // TextUtils.isEmpty treats null and "" the same, so a null address line
                        // ends up as "" rather than null.
                        if(!TextUtils.isEmpty(addressList[0]!!.getAddressLine(0)))
                            (binding.imageA as AppCompatEditText).setText(addressList[0]!!.getAddressLine(0))
                        else
                            (binding.imageA as AppCompatEditText).setText("")

                        if(!TextUtils.isEmpty(addressList[0]!!.adminArea))
                            (binding.radio as AppCompatEditText).setText(addressList[0]!!.adminArea)
                        else
                            (binding.radio as AppCompatEditText).setText("")

                        if(!TextUtils.isEmpty(addressList[0]!!.locality))
                            (binding.imageB as AppCompatEditText).setText(addressList[0]!!.locality)
                        else
                            (binding.imageB as AppCompatEditText).setText("")

                        if(!TextUtils.isEmpty(addressList[0]!!.postalCode))
                            (binding.subtitleA as AppCompatEditText).setText(addressList[0]!!.postalCode)
                        else
                            (binding.subtitleA as AppCompatEditText).setText("")

                    } else {
                        (binding.imageA as AppCompatEditText).setText("")
                        (binding.radio as AppCompatEditText).setText("")
                        (binding.imageB as AppCompatEditText).setText("")
                        (binding.subtitleA as AppCompatEditText).setText("")
                    }
                }
            }
            3 -> {
                val errorBody=p1 as ResponseErrorBody?
                if (errorBody!=null) {
                    // Any non-null error body submits false, whatever it contains.
                    activity.submitResult(false)
                }
            }
            else -> {
                // Every type other than 0 to 3 falls through to here.
                val responseOutageDetails=p1 as ResponseOutageDetails?
                if (responseOutageDetails!=null) {
                    val outageDataList=responseOutageDetails.data

                    // Only a null or empty data list submits false; a list with entries triggers
                    // no call here.
                    if (outageDataList==null || outageDataList.isEmpty()) {
                        activity.submitResult(false)
                    }

                }
            }
        }
    }
}
