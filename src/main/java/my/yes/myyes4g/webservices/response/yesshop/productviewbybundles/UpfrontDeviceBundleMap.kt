package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import unnamed.ko4

/**
 * All three properties are parceled, so DeviceBundleList must be parcelable as well.
 */
@Parcelize
class UpfrontDeviceBundleMap(

    @ko4("contract_type")
    var contractType: String? = "",

    @ko4("bundle_desc")
    var bundleDesc: String? = "",

    @ko4("device_bundle_list")
    var deviceBundleList: DeviceBundleList? = null

) : Parcelable
