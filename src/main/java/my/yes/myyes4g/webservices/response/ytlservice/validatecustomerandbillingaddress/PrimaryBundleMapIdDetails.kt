/*
 * Carries a product code, a message string and an error flag that Gson fills from the matching
 * JSON keys, and lets the object travel between Android components as a Parcelable. writeToParcel
 * flattens the three fields in a fixed order, and Creator reads them back in that same order to
 * rebuild an equal object.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PrimaryBundleMapIdDetails(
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
        // Parcel has no boolean write here, so true is stored as 1 and false as 0;
        // createFromParcel turns any non-zero int back into true.
        dest.writeInt(if (error) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }
    class Creator : Parcelable.Creator<PrimaryBundleMapIdDetails> {
        override fun createFromParcel(parcel: Parcel): PrimaryBundleMapIdDetails {
            // Reads must follow the write order exactly (code, message, flag), because Parcel
            // values carry no names; swapping the two readString calls would silently swap the
            // fields.
            return PrimaryBundleMapIdDetails(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PrimaryBundleMapIdDetails?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrimaryBundleMapIdDetails> = Creator()
    }
}
