/*
 * Holds a contract type, bundle description and a nested DeviceBundleList, mapped by Gson from
 * snake_case keys and made Parcelable through @Parcelize for passing between Android components.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
class UpfrontDeviceBundleMap(

    @SerializedName("contract_type")
    var contractType: String? = "",

    @SerializedName("bundle_desc")
    var bundleDesc: String? = "",

    @SerializedName("device_bundle_list")
    var deviceBundleList: DeviceBundleList? = null

) : Parcelable
