/*
 * Holds bill payment figures that Gson fills from JSON, most amounts arriving both as a Double and
 * as a separate display string, and lets them pass between Android components as a Parcelable.
 * Twelve fields travel through the Parcel: four doubles, six strings and two booleans as bytes.
 * The Parcel order differs from declaration order, so writeToParcel and the Parcel constructor
 * must be kept in step with each other, not with the field list. CREATOR rebuilds instances from a
 * Parcel, and nothing inherited from BaseResponse is written.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billpayment

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseBillPaymentDetails() : BaseResponse(), Parcelable {

    @SerializedName("unbilledAmount")
    var unbilledAmount: Double = 0.0

    @SerializedName("displayOverdueAmount")
    var displayOverdueAmount: String? = ""

    @SerializedName("lastBilledAmount")
    var lastBilledAmount: Double = 0.0

    @SerializedName("displayLastBilledAmount")
    var displayLastBilledAmount: String? = ""

    @SerializedName("eligibleForAutoBilling")
    var eligibleForAutoBilling: Boolean = false

    @SerializedName("displayLastBillDate")
    var displayLastBillDate: String? = ""

    @SerializedName("displayBillDueDate")
    var displayBillDueDate: String? = ""

    @SerializedName("totalOutstandingAmountToBePaid")
    var totalOutstandingAmountToBePaid: Double = 0.0

    @SerializedName("displayTotalOutstandingAmountToBePaid")
    var displayTotalOutstandingAmountToBePaid: String? = ""

    @SerializedName("displayMyRewardBalance")
    var displayMyRewardBalance: String? = ""

    @SerializedName("myRewardBalance")
    var myRewardBalance: Double = 0.0

    @SerializedName("myRewardBalanceExpired")
    var myRewardBalanceExpired: Boolean = false

    /**
     * Follows writeToParcel order, not declaration order: both doubles, unbilledAmount and
     * lastBilledAmount, come before displayOverdueAmount. A mismatch would not fail loudly; a
     * readString at a double's slot would just yield wrong data for this and every later field.
     */
    constructor(parcel: Parcel) : this() {
        unbilledAmount = parcel.readDouble()
        lastBilledAmount = parcel.readDouble()
        displayOverdueAmount = parcel.readString()
        displayLastBilledAmount = parcel.readString()
        // A nonzero byte means true; writeToParcel writes 1 or 0.
        eligibleForAutoBilling = parcel.readByte() != 0.toByte()
        displayLastBillDate = parcel.readString()
        displayBillDueDate = parcel.readString()
        totalOutstandingAmountToBePaid = parcel.readDouble()
        displayTotalOutstandingAmountToBePaid = parcel.readString()

        // myRewardBalance is written before displayMyRewardBalance, the reverse of their
        // declaration, so these two reads must stay in this order.
        myRewardBalance = parcel.readDouble()
        displayMyRewardBalance = parcel.readString()
        myRewardBalanceExpired = parcel.readByte() != 0.toByte()
    }

    /**
     * Every write here has a matching read at the same step in the Parcel constructor; add, remove
     * or move both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(unbilledAmount)
        parcel.writeDouble(lastBilledAmount)
        parcel.writeString(displayOverdueAmount)
        parcel.writeString(displayLastBilledAmount)
        parcel.writeByte(if (eligibleForAutoBilling) 1 else 0)
        parcel.writeString(displayLastBillDate)
        parcel.writeString(displayBillDueDate)
        parcel.writeDouble(totalOutstandingAmountToBePaid)
        parcel.writeString(displayTotalOutstandingAmountToBePaid)
        parcel.writeDouble(myRewardBalance)
        parcel.writeString(displayMyRewardBalance)
        parcel.writeByte(if (myRewardBalanceExpired) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory by the name CREATOR; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ResponseBillPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): ResponseBillPaymentDetails {
            return ResponseBillPaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<ResponseBillPaymentDetails?> {
            return arrayOfNulls(size)
        }
    }

}
