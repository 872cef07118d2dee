package my.yes.myyes4g.webservices.response.yesshop.deviceconfiguration

import com.google.gson.annotations.SerializedName

/** A device capacity's configuration (a gap: the device plan summary reads its first image). */
class ResponseDeviceConfiguration {
    @SerializedName("images")
    val images: List<DeviceImage>? = null

    class DeviceImage {
        @SerializedName("imageUrl")
        var imageUrl: String? = null
    }
}
