/*
 * Holds a display name and three money figures stored as strings, filled by Gson from JSON keys of
 * the same names. As a Parcelable, it writes the four strings in declaration order and rebuilds
 * them in that order through Creator, so adding a field means inserting it at the same position in
 * writeToParcel and createFromParcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SupplementaryPlanDetail(
    @field:SerializedName("displayName")
    var displayName: String? = "",

    @field:SerializedName("totalAmountWithoutSST")
    var totalAmountWithoutSST: String? = "",

    @field:SerializedName("totalSST")
    var totalSST: String? = "",

    @field:SerializedName("roundingAdjustment")
    var roundingAdjustment: String? = ""
):Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(totalAmountWithoutSST)
        dest.writeString(totalSST)
        // Null values are written as null and come back as null, not as the empty-string defaults.
        dest.writeString(roundingAdjustment)
    }
    override fun describeContents(): Int {
        return 0
    }
    class Creator : Parcelable.Creator<SupplementaryPlanDetail> {
        override fun createFromParcel(parcel: Parcel): SupplementaryPlanDetail {
            // Positional reads map to displayName, totalAmountWithoutSST, totalSST and
            // roundingAdjustment, in the order they were written.
            return SupplementaryPlanDetail(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<SupplementaryPlanDetail?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplementaryPlanDetail> = Creator()
    }
}
