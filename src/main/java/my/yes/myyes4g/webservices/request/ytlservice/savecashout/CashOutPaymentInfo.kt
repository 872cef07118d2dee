/*
 * Holds the cash-out amount and the save or reuse choices for bank details as a Parcelable, so
 * they can pass between Android components. Unlike BankDetailInfo, it has no Gson annotations.
 * Values are written and read in the same order: one double followed by two bytes.
 */
package my.yes.myyes4g.webservices.request.ytlservice.savecashout

import android.os.Parcel
import android.os.Parcelable

class CashOutPaymentInfo() : Parcelable {
    /**
     * Written with writeDouble and restored exactly, e.g. 50.0 comes back as 50.0.
     */
    var withdrawalAmount: Double = 0.0
    var saveBankDetail: Boolean = false
    var useSavedBankDetail: Boolean = false


    constructor(parcel: Parcel) : this() {
        withdrawalAmount = parcel.readDouble()
        // Booleans travel as bytes, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        saveBankDetail = parcel.readByte() != 0.toByte()
        useSavedBankDetail = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(withdrawalAmount)
        parcel.writeByte(if (saveBankDetail) 1 else 0)
        parcel.writeByte(if (useSavedBankDetail) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CashOutPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): CashOutPaymentInfo {
            return CashOutPaymentInfo(parcel)
        }

        override fun newArray(size: Int): Array<CashOutPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
