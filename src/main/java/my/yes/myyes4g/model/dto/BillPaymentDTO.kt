/*
 * Parcelable carrier for a bill payment's amounts, auto-billing choice and receiver. The amounts
 * travel as strings in the order used by writeToParcel, and createFromParcel must mirror that
 * order exactly, because any mismatch shifts every later read. Each nullable Boolean becomes a
 * presence int and then, only if it is non-null, a 0/1 value.
 */
package my.yes.myyes4g.model.dto

import android.os.Parcel
import android.os.Parcelable

class BillPaymentDTO (

    var otherAmount: String? = null,
    var lastGeneratedBillAmount: String? = null,
    var totalOutstandingAmount: String? = null,
    var unbilledAmount: String? = null,
    var enableAutoBilling: Boolean? = null,
    var paymentToReceiver: Boolean? = null,
    var receiverMsisdn: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otherAmount)
        parcel.writeString(lastGeneratedBillAmount)
        parcel.writeString(totalOutstandingAmount)
        parcel.writeString(unbilledAmount)
        // When enableAutoBilling is false this writes 1 and then 0. When it is null it writes just
        // 0, so the reader returns null without a second read.
        parcel.writeInt(enableAutoBilling.let { if (it == null) 0 else 1 })
        enableAutoBilling.let { if (it != null) parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(paymentToReceiver.let { if (it == null) 0 else 1 })
        paymentToReceiver.let { if (it != null) parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(receiverMsisdn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillPaymentDTO> {
        /**
         * Reads the four amount strings, then the two flag-prefixed Booleans, then receiverMsisdn,
         * matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): BillPaymentDTO {
            // Each nullable Boolean is a presence flag followed by the value
            return BillPaymentDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BillPaymentDTO?> {
            return arrayOfNulls(size)
        }
    }


}
