/*
 * Holds a cash-out summary read from JSON by Gson: the reward balance, minimum and maximum
 * amounts, an allowed flag, the last transaction status and a nested CashOutBankDetail. It is also
 * carried between Android components as a Parcelable. writeToParcel writes the fields as double,
 * string, parcelable, byte, string, double, double, and the Parcel constructor must read them in
 * exactly that order. The CREATOR companion rebuilds instances from that stream.
 */
package my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePreviousCashOutDetails: BaseResponse, Parcelable {

    @SerializedName("rewardBalance")
    var rewardBalance: Double = 0.0

    @SerializedName("displayRewardBalance")
    var displayRewardBalance: String? = ""

    @SerializedName("cashOutBankDetail")
    var cashOutBankDetail: CashOutBankDetail? = null

    @SerializedName("cashOutAllowed")
    var cashOutAllowed: Boolean = false

    @SerializedName("previousCashTransactionStatus")
    var previousCashTransactionStatus: String? = ""

    @SerializedName("minCashOutAmt")
    var minCashOutAmt = 0.0

    @SerializedName("maxCashOutAmt")
    var maxCashOutAmt = 0.0

    /**
     * Calls the no-argument constructor first, then overwrites each property with the next value
     * from the parcel.
     */
    constructor(parcel: Parcel):this(){

        rewardBalance = parcel.readDouble()
        displayRewardBalance = parcel.readString()
        // Passing CashOutBankDetail's class loader lets Parcel find its CREATOR, and a null detail
        // that was written comes back as null.
        cashOutBankDetail = parcel.readParcelable(CashOutBankDetail::class.java.classLoader)
        // The Boolean is one byte: 1 for true, 0 for false, and any non-zero byte reads back as
        // true.
        cashOutAllowed = parcel.readByte() != 0.toByte()
        previousCashTransactionStatus = parcel.readString()
        minCashOutAmt = parcel.readDouble()
        maxCashOutAmt = parcel.readDouble()
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(rewardBalance)
        parcel.writeString(displayRewardBalance)
        parcel.writeParcelable(cashOutBankDetail, flags)
        // The byte encoding must match the non-zero test used when the value is read back.
        parcel.writeByte(if (cashOutAllowed) 1 else 0)
        parcel.writeString(previousCashTransactionStatus)
        parcel.writeDouble(minCashOutAmt)
        parcel.writeDouble(maxCashOutAmt)
    }

    companion object CREATOR : Parcelable.Creator<ResponsePreviousCashOutDetails> {
        override fun createFromParcel(parcel: Parcel): ResponsePreviousCashOutDetails {
            return ResponsePreviousCashOutDetails(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePreviousCashOutDetails?> {
            return arrayOfNulls(size)
        }
    }

}
