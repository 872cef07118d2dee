/*
 * Parcelable carrier for one optional credit-limit increase amount. It is written as a presence
 * int, and the double follows only when the amount is non-null.
 */
package my.yes.myyes4g.model.dto

import android.os.Parcel
import android.os.Parcelable

class IncreaseCreditLimitDTO(
    var increaseCreditLimitAmount: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(increaseCreditLimitAmount.let { if (it == null) 0 else 1 })
        increaseCreditLimitAmount.let { if (it != null) parcel.writeDouble(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncreaseCreditLimitDTO> {
        override fun createFromParcel(parcel: Parcel): IncreaseCreditLimitDTO {
            // A 0 flag gives null without reading further. For 250.0 the parcel holds flag 1
            // followed by the double, so the double is read back.
            return IncreaseCreditLimitDTO(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
            )
        }

        override fun newArray(size: Int): Array<IncreaseCreditLimitDTO?> {
            return arrayOfNulls(size)
        }
    }
}
