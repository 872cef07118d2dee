/*
 * Gson model for one FPX bank entry that is also Parcelable, so it can be passed between Android
 * components. bankIcon is not read from the JSON; it stays 0 unless FPXBankHelper assigns a
 * drawable.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FpxDataList() : Parcelable {
    @SerializedName("bankCode")
    var bankCode: String? = null

    @SerializedName("bankName")
    var bankName: String? = null

    @SerializedName("available")
    var available: Boolean = false

    var bankIcon = 0

    /**
     * Reads must follow the exact field order of writeToParcel. available is carried as a byte,
     * where any non-zero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        bankCode = parcel.readString()
        bankName = parcel.readString()
        available = parcel.readByte() != 0.toByte()
        bankIcon = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankCode)
        dest.writeString(bankName)
        dest.writeByte((if (available) 1 else 0).toByte())
        dest.writeInt(bankIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FpxDataList> {
        override fun createFromParcel(parcel: Parcel): FpxDataList {
            return FpxDataList(parcel)
        }

        override fun newArray(size: Int): Array<FpxDataList?> {
            return arrayOfNulls(size)
        }
    }
}
