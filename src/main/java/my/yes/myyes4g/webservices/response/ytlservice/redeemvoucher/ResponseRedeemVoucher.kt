/*
 * Carries the outcome of redeeming a voucher (its status, data size, validity and expiry date, all
 * as strings filled by Gson) and lets the object travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the four fields in the same fixed
 * order, and CREATOR rebuilds instances from that stream.
 */
package my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * This class contains the properties of ResponseRedeemVoucher Response Model
 */

class ResponseRedeemVoucher() : BaseResponse(), Parcelable {

    @SerializedName("status")
    var status: String? = ""
    @SerializedName("dataSize")
    var dataSize: String? = ""
    @SerializedName("voucherValidity")
    var voucherValidity: String? = ""
    @SerializedName("voucherExpiryDate")
    var voucherExpiryDate: String? = ""

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readString()
        dataSize = parcel.readString()
        voucherValidity = parcel.readString()
        voucherExpiryDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(dataSize)
        parcel.writeString(voucherValidity)
        parcel.writeString(voucherExpiryDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseRedeemVoucher> {
        override fun createFromParcel(parcel: Parcel): ResponseRedeemVoucher {
            return ResponseRedeemVoucher(parcel)
        }

        override fun newArray(size: Int): Array<ResponseRedeemVoucher?> {
            return arrayOfNulls(size)
        }
    }
}
