/*
 * Holds a plan bundle type and its cost, both kept as strings from JSON, and parcels them as two
 * nullable strings.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanBundleTypeList(@field:SerializedName("type")
                         var type: String? = "",
                         @field:SerializedName("cost")
                         var cost: String? = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(cost)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PlanBundleTypeList> {
        /**
         * Kotlin evaluates arguments left to right, so the first readString fills type and the
         * second fills cost, matching the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PlanBundleTypeList =
                PlanBundleTypeList(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<PlanBundleTypeList?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanBundleTypeList> = Creator()
    }
}
