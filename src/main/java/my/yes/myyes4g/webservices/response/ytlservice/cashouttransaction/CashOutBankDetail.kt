/*
 * Holds a payout bank account's details, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the six strings in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two lists must change together.
 * Parcel uses the CREATOR companion to rebuild instances and arrays, and the no-argument
 * constructor leaves every field as an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CashOutBankDetail : Parcelable {
    @SerializedName("bankName")
    var bankName: String? = ""

    @SerializedName("accountName")
    var accountName: String? = ""

    @SerializedName("accountNo")
    var accountNo: String? = ""

    @SerializedName("maskedAccountNo")
    var maskedAccountNo: String? = ""

    @SerializedName("accountNric")
    var accountNric: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    /**
     * Reads are positional, so reordering one side without the other moves every later value into
     * the wrong property.
     */
    constructor(parcel: Parcel) {
        bankName = parcel.readString()
        accountName = parcel.readString()
        accountNo = parcel.readString()
        maskedAccountNo = parcel.readString()
        accountNric = parcel.readString()
        securityType = parcel.readString()
    }

    constructor()

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(accountName)
        parcel.writeString(accountNo)
        parcel.writeString(maskedAccountNo)
        parcel.writeString(accountNric)
        parcel.writeString(securityType)
    }

    companion object CREATOR : Parcelable.Creator<CashOutBankDetail> {
        override fun createFromParcel(parcel: Parcel): CashOutBankDetail {
            return CashOutBankDetail(parcel)
        }

        override fun newArray(size: Int): Array<CashOutBankDetail?> {
            return arrayOfNulls(size)
        }
    }
}
