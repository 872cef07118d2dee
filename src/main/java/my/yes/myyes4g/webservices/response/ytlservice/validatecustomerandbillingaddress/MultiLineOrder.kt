/*
 * Pairs an optional primary line with an optional list of supplementary plan details and flattens
 * both into a Parcel. Each part follows an int flag, 1 when present and 0 when null, and the list
 * also writes its size before its entries. Creator reads the same sequence back in the same order,
 * so writer and reader must change together.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MultiLineOrder(
    @field:SerializedName("primaryLine")
    var primaryLine: PrimaryLine? = null,
    @field:SerializedName("supplementaryPlanDetails")
    var supplementaryPlanDetails: MutableList<SupplementaryPlanDetail>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val line = primaryLine
        if (line == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested line writes its own fields straight after the flag, and
            // PrimaryLine.CREATOR must consume exactly those.
            line.writeToParcel(parcel, flags)
        }
        val details = supplementaryPlanDetails
        // A null list writes only the 0 flag and no size; an empty list writes 1 then 0 and comes
        // back empty rather than null.
        if (details == null) {
            parcel.writeInt(0)
            return
        }
        // Presence flag, then the size, then each entry
        parcel.writeInt(1)
        parcel.writeInt(details.size)
        for (detail in details) {
            detail.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultiLineOrder> {
        override fun createFromParcel(parcel: Parcel): MultiLineOrder {
            // The flag decides whether PrimaryLine data follows; reading it when 0 was written
            // would shift every later read.
            val line = if (parcel.readInt() == 0) null else PrimaryLine.CREATOR.createFromParcel(parcel)
            var list: ArrayList<SupplementaryPlanDetail>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Example: the ints 1 and 2 yield an ArrayList of two entries, each read in turn
                // from the current parcel position.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(SupplementaryPlanDetail.CREATOR.createFromParcel(parcel))
                }
            }
            // The list comes back as an ArrayList, which fits the MutableList property.
            return MultiLineOrder(line, list)
        }

        override fun newArray(size: Int): Array<MultiLineOrder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiLineOrder> = Creator()
    }
}
