/*
 * Carries one bundle identifier from the JSON key bundleId, written to and read from a Parcel as a
 * single nullable string with no marker of its own.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DeviceBundleList(@field:SerializedName("bundleId")
                       var bundleId: String? = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bundleId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceBundleList> {
        /**
         * DeviceBundleMap embeds this object inline after its own nonzero marker, so no marker is
         * read here.
         */
        override fun createFromParcel(parcel: Parcel): DeviceBundleList = DeviceBundleList(parcel.readString())

        override fun newArray(size: Int): Array<DeviceBundleList?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBundleList> = Creator()
    }
}
