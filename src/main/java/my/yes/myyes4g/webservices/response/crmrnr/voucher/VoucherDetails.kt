/*
 * Holds one voucher from the voucher list reply. Gson fills it from snake_case JSON keys, and it
 * is also Parcelable so it can be passed between Android components. The parcel constructor and
 * writeToParcel must visit the fields in exactly the same order: seven strings, then the nested
 * VoucherLogo, then five more strings. The CREATOR companion sends unparcelling through that
 * constructor.
 */
package my.yes.myyes4g.webservices.response.crmrnr.voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VoucherDetails() : Parcelable {
    @SerializedName("id")
    var id: String? = ""

    @SerializedName("voucher_name")
    var voucherName: String? = ""

    @SerializedName("voucher_start_date")
    var voucherStartDate: String? = ""

    @SerializedName("voucher_expiry_date")
    var voucherExpiryDate: String? = ""

    @SerializedName("merchant_id")
    var merchantId: String? = ""

    @SerializedName("merchant_web_view_url")
    var merchantWebViewUrl: String? = ""

    @SerializedName("voucher_status")
    var voucherStatus: String? = ""

    /**
     * These two fields have no SerializedName, so Gson matches them by their Kotlin names. They
     * still travel through the parcel, right after the logo.
     */
    var formattedVoucherDate: String? = ""
    var formattedVoucherDateYear: String? = ""

    @SerializedName("voucher_type")
    var voucherType: String? = ""

    @SerializedName("external_url")
    var externalUrl: String? = ""

    @SerializedName("voucher_code")
    var voucherCode: String? = ""

    @SerializedName("voucher_logo")
    var voucherLogo: VoucherLogo? = null

    /**
     * Runs after the no-arg constructor and overwrites each default with the next parcel value.
     * Reordering any read without changing writeToParcel the same way would shift every later
     * field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        voucherName = parcel.readString()
        voucherStartDate = parcel.readString()
        voucherExpiryDate = parcel.readString()
        merchantId = parcel.readString()
        merchantWebViewUrl = parcel.readString()
        voucherStatus = parcel.readString()
        // The VoucherLogo class loader lets the nested logo be rebuilt through its own CREATOR. A
        // logo written as null comes back as null.
        voucherLogo = parcel.readParcelable(VoucherLogo::class.java.classLoader)
        formattedVoucherDate = parcel.readString()
        formattedVoucherDateYear = parcel.readString()
        voucherType = parcel.readString()
        externalUrl = parcel.readString()
        voucherCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(voucherName)
        parcel.writeString(voucherStartDate)
        parcel.writeString(voucherExpiryDate)
        parcel.writeString(merchantId)
        parcel.writeString(merchantWebViewUrl)
        parcel.writeString(voucherStatus)
        parcel.writeParcelable(voucherLogo, flags)
        parcel.writeString(formattedVoucherDate)
        parcel.writeString(formattedVoucherDateYear)
        parcel.writeString(voucherType)
        parcel.writeString(externalUrl)
        parcel.writeString(voucherCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<VoucherDetails> {
        override fun createFromParcel(parcel: Parcel): VoucherDetails {
            return VoucherDetails(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<VoucherDetails?> {
            return arrayOfNulls(size)
        }
    }
}
