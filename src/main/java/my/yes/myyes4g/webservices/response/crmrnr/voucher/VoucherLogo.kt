/*
 * Carries a voucher's logo URL as a Gson field and makes it Parcelable, so VoucherDetails can nest
 * it in its own parcel. The single string is written and read in the same position.
 */
package my.yes.myyes4g.webservices.response.crmrnr.voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VoucherLogo() : Parcelable {
    @SerializedName("logo_full_url")
    var logoFullUrl: String? = ""

    /**
     * Restores logoFullUrl from the parcel, which may give null if null was written.
     */
    constructor(parcel: Parcel) : this() {
        logoFullUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logoFullUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named CREATOR companion lets readParcelable in VoucherDetails rebuild this logo.
     */
    companion object CREATOR : Parcelable.Creator<VoucherLogo> {
        override fun createFromParcel(parcel: Parcel): VoucherLogo {
            return VoucherLogo(parcel)
        }

        override fun newArray(size: Int): Array<VoucherLogo?> {
            return arrayOfNulls(size)
        }
    }
}
