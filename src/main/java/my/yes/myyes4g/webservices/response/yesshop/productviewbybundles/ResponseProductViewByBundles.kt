/*
 * Holds a device's name, description, brand and colour list, filled by Gson from the snake_case
 * JSON keys and made Parcelable so it can travel in Android Bundles.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
class ResponseProductViewByBundles(

    @SerializedName("device_name")
    var deviceName: String? = "",

    @SerializedName("device_desc")
    var deviceDesc: String? = "",

    @SerializedName("device_brand")
    var deviceBrand: String? = "",

    @SerializedName("color_list")
    var colorList: List<DeviceColor>? = null

) : Parcelable
