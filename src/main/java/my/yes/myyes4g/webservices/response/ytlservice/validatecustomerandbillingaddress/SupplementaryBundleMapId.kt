/*
 * Holds a product code, a message string and an error flag that Gson fills from JSON keys, and can
 * be passed between Android components as a Parcelable. writeToParcel writes the two strings and
 * then the flag as an int, and Creator reads them back in that same order to rebuild the object.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SupplementaryBundleMapId(
    @field:SerializedName("productCode")
    var productCode: String? = "",

    @field:SerializedName("displayErrorMessage")
    var displayErrorMessage: String? = "",

    @field:SerializedName("error")
    var error: Boolean = false
):Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        dest.writeString(displayErrorMessage)
        // true is stored as 1 and false as 0; the reader treats any non-zero int as true.
        dest.writeInt(if (error) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }
    class Creator : Parcelable.Creator<SupplementaryBundleMapId> {
        override fun createFromParcel(parcel: Parcel): SupplementaryBundleMapId {
            // The read order (code, message, flag) must match the write order, because parcel
            // values are positional.
            return SupplementaryBundleMapId(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SupplementaryBundleMapId?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplementaryBundleMapId> = Creator()
    }
}
