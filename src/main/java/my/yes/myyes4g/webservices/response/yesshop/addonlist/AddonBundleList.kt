/*
 * Describes one add-on bundle, with a string id and four numeric fields held as Long. Gson fills
 * it, and it is passed between Android components as a Parcelable. The parcel constructor must
 * read the fields in exactly the order that writeToParcel writes them: bundleId, planValue, sst,
 * roundedSST, upfrontPayment. Adding a field means changing both methods in the same position.
 */
package my.yes.myyes4g.webservices.response.yesshop.addonlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AddonBundleList() : Parcelable {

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

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds it as the static Parcelable factory. newArray returns an
     * array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AddonBundleList> {
        override fun createFromParcel(parcel: Parcel): AddonBundleList = AddonBundleList(parcel)

        override fun newArray(size: Int): Array<AddonBundleList?> = arrayOfNulls(size)
    }
}
