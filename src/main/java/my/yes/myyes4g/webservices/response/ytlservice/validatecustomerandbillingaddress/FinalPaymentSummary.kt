/*
 * Holds three final payment amounts as nullable strings, filled by Gson from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the three strings in a fixed
 * order and Creator reads them back in that same order, because a Parcel stores no field names. A
 * field added later must go into the constructor, the writer and the reader at the same position.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FinalPaymentSummary(
    @field:SerializedName("finalTotalAmountWithSST")
    var finalTotalAmountWithSST: String? = "",
    @field:SerializedName("finalRoundingAdjustment")
    var finalRoundingAdjustment: String? = "",
    @field:SerializedName("finalForeignerDeposit")
    var finalForeignerDeposit: String? = ""
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(finalTotalAmountWithSST)
            writeString(finalRoundingAdjustment)
            writeString(finalForeignerDeposit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FinalPaymentSummary> {
        override fun createFromParcel(parcel: Parcel): FinalPaymentSummary {
            // Reads by position: the first string becomes the total with SST, the second the
            // rounding adjustment and the third the deposit, matching the write order.
            return FinalPaymentSummary(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FinalPaymentSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinalPaymentSummary> = Creator()
    }
}
