/*
 * Parcelable carrier for a plan conversion's transaction order id, passed as one nullable string.
 */
package my.yes.myyes4g.model.dto

import android.os.Parcel
import android.os.Parcelable

class PlanConversionDTO (
    var planConversionTxnOrderID: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing id comes back as null through readString.
        parcel.writeString(planConversionTxnOrderID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanConversionDTO> {
        override fun createFromParcel(parcel: Parcel): PlanConversionDTO {
            return PlanConversionDTO(parcel.readString())
        }

        override fun newArray(size: Int): Array<PlanConversionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
