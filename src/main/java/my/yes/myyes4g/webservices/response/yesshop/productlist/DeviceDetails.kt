/*
 * Carries one device image path from the JSON key "device_img_path". It makes that path passable
 * as a Parcel that holds just this single string.
 */
package my.yes.myyes4g.webservices.response.yesshop.productlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DeviceDetails() : Parcelable {

    @SerializedName("device_img_path")
    var deviceImgPath: String? = ""

    /**
     * A null string in the parcel comes back as null, which replaces the empty-string default.
     */
    constructor(parcel: Parcel) : this() {
        deviceImgPath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceImgPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceDetails> {
        override fun createFromParcel(parcel: Parcel): DeviceDetails {
            return DeviceDetails(parcel)
        }

        override fun newArray(size: Int): Array<DeviceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
