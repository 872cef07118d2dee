package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import unnamed.ko4

/**
 * Parcelize writes all four constructor properties, so DeviceColor must be a type it can parcel
 * too.
 */
@Parcelize
class ResponseProductViewByBundles(

    @ko4("device_name")
    var deviceName: String? = "",

    @ko4("device_desc")
    var deviceDesc: String? = "",

    @ko4("device_brand")
    var deviceBrand: String? = "",

    @ko4("color_list")
    var colorList: List<DeviceColor>? = null

) : Parcelable
