/*
 * Carries a list of supplementary plans and a count of available new services. Gson fills it from
 * JSON, and it can move between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep one field order: a presence flag, the list size and each
 * SupplementaryPlanDtls record, then the count.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetSupplementaryPlanList(
    @SerializedName("supplementaryPlanDtlsList")
    var supplementaryPlanDtlsList: List<SupplementaryPlanDtls>? = null,
    @SerializedName("availableNewServiceCount")
    var availableNewServiceCount: Long = 0
) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only a 0 flag; a list of two writes 1, then 2, then both item
        // records, with the count after them.
        supplementaryPlanDtlsList?.let {
            // presence flag, then the list size
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (spd in it) {
                spd.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeLong(availableNewServiceCount)
    }

    companion object CREATOR : Parcelable.Creator<ResponseGetSupplementaryPlanList> {
        override fun createFromParcel(parcel: Parcel): ResponseGetSupplementaryPlanList {
            // Flag 0 gives back null, so an empty list (written as 1, 0) comes back as an empty
            // ArrayList, not null.
            val supplementaryPlanDtlsList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<SupplementaryPlanDtls>(size).apply {
                    val list = this
                    for (i in 0 until size) {
                        list.add(SupplementaryPlanDtls.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // The list is read before this call, so the count is taken from the parcel only after
            // every item record.
            return ResponseGetSupplementaryPlanList(
                supplementaryPlanDtlsList = supplementaryPlanDtlsList,
                availableNewServiceCount = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ResponseGetSupplementaryPlanList?> = arrayOfNulls(size)
    }
}
