/*
 * Bank account details for a cash-out, serialized by Gson as a nested object of
 * RequestSaveCashOutDetails and also passed between Android components as a Parcelable.
 * writeToParcel writes the five strings in a fixed order, and the Parcel constructor reads them
 * back in that same order. Both lists must therefore change together.
 */
package my.yes.myyes4g.webservices.request.ytlservice.savecashout

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BankDetailInfo() : Parcelable {
    @SerializedName("bankName")
    var bankName: String? = ""

    @SerializedName("accountName")
    var accountName: String? = ""

    @SerializedName("accountNo")
    var accountNo: String? = ""

    /**
     * Nullable because Parcel.readString can return null, so a null written out comes back as null
     * rather than an empty string.
     */
    @SerializedName("accountNric")
    var accountNric: String? = ""

    @SerializedName("accountSecurityType")
    var accountSecurityType: String? = ""

    /**
     * Reads fields by position only; a field added to writeToParcel but not here, or in a
     * different place, shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        bankName = parcel.readString()
        accountName = parcel.readString()
        accountNo = parcel.readString()
        accountNric = parcel.readString()
        accountSecurityType = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(accountName)
        parcel.writeString(accountNo)
        parcel.writeString(accountNric)
        parcel.writeString(accountSecurityType)
    }

    /**
     * Named CREATOR so the Android framework finds it through the static CREATOR field when
     * rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BankDetailInfo> {
        override fun createFromParcel(parcel: Parcel): BankDetailInfo {
            return BankDetailInfo(parcel)
        }

        override fun newArray(size: Int): Array<BankDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
