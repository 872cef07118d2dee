/*
 * Holds one bundle's price figures, which Gson fills from the annotated JSON keys, and lets
 * Android pass the object between components as a Parcel. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them, or values land in the wrong fields.
 */
package my.yes.myyes4g.webservices.response.yesshop.productaccessories

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AccessoriesBundleList() : Parcelable {
    @SerializedName("bundleId")
    var bundleId: String? = ""

    @SerializedName("planValue")
    var planValue: Long = 0

    @SerializedName("sst")
    var sst: Long = 0

    @SerializedName("roundedSST")
    var roundedSST: Long = 0

    @SerializedName("upfrontPayment")
    var upfrontPayment: Long = 0

    /**
     * The reads mirror writeToParcel: one string, then four longs in the same sequence. A null
     * bundleId in the parcel comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        bundleId = parcel.readString()
        planValue = parcel.readLong()
        sst = parcel.readLong()
        roundedSST = parcel.readLong()
        upfrontPayment = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bundleId)
        parcel.writeLong(planValue)
        parcel.writeLong(sst)
        parcel.writeLong(roundedSST)
        parcel.writeLong(upfrontPayment)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android needs
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AccessoriesBundleList> {
        override fun createFromParcel(parcel: Parcel): AccessoriesBundleList {
            return AccessoriesBundleList(parcel)
        }

        override fun newArray(size: Int): Array<AccessoriesBundleList?> {
            return arrayOfNulls(size)
        }
    }
}
