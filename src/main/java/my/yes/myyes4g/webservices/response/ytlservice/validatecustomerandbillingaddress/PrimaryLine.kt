/*
 * Holds a display name and three money figures kept as strings, mapped by Gson from JSON keys of
 * the same names. The object is Parcelable: writeToParcel writes the four strings in declaration
 * order and Creator reads them back in that order, so any new field must be added at the same
 * position in both methods.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PrimaryLine(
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
        // Null strings are written as null and read back as null, so a missing JSON value survives
        // the round trip rather than turning into the empty default.
        dest.writeString(roundingAdjustment)
    }
    override fun describeContents(): Int {
        return 0
    }
    class Creator : Parcelable.Creator<PrimaryLine> {
        override fun createFromParcel(parcel: Parcel): PrimaryLine {
            // Positional arguments map to displayName, totalAmountWithoutSST, totalSST and
            // roundingAdjustment, matching the write order above.
            return PrimaryLine(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PrimaryLine?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryLine> = Creator()
    }
}
