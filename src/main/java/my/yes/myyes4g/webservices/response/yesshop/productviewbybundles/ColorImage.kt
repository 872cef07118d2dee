/*
 * Wraps a single device image path from JSON and parcels it as one nullable string, which
 * createFromParcel reads back from the same position.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ColorImage(@field:SerializedName("device_img_path")
                 var deviceImgPath: String? = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceImgPath)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ColorImage> {
        /**
         * A null from readString is passed explicitly, so the field stays null instead of taking
         * the empty default.
         */
        override fun createFromParcel(parcel: Parcel): ColorImage = ColorImage(parcel.readString())

        override fun newArray(size: Int): Array<ColorImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorImage> = Creator()
    }
}
