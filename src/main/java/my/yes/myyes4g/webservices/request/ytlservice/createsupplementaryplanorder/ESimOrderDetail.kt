/*
 * Carries device and account details for an eSIM order, which Gson maps to JSON and which can also
 * be flattened into an Android Parcel. writeToParcel writes six strings in constructor order, and
 * the nested Creator reads them back in the same order, so the two must always change together.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Brand and model default to the running device's Build values and the coordinates to the string
 * 0.0, but only when those arguments are left out.
 */
class ESimOrderDetail(
    @field:SerializedName("brandName")
    private var brandName: String? = Build.BRAND,
    @field:SerializedName("latitude")
    private var latitude: String? = "0.0",
    @field:SerializedName("longitude")
    private var longitude: String? = "0.0",
    @field:SerializedName("modelName")
    private var modelName: String? = Build.MODEL,
    @field:SerializedName("msisdn")
    var msisdn: String? = "",
    @field:SerializedName("password")
    var password: String? = ""

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandName)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(modelName)
        parcel.writeString(msisdn)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ESimOrderDetail> {
        override fun createFromParcel(parcel: Parcel): ESimOrderDetail {
            // Values are passed by position, so a msisdn written as null comes back as null rather
            // than as the empty-string default.
            return ESimOrderDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ESimOrderDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ESimOrderDetail> = Creator()
    }
}
