/*
 * Carries a principal plan, its supplementary plans and per-line status flags across Android
 * Parcel boundaries. writeToParcel emits the fields in a fixed sequence, and
 * Creator.createFromParcel reads them back in that same sequence. Any field that is added, removed
 * or reordered must change both methods together. Nested plans are handed to their own
 * writeToParcel and CREATOR rather than flattened here.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail

class MultiLinePrincipalPlan : Parcelable {

    var eSim : Boolean = false
    var planDetail : PlanDetail? = null
    var supplementaryPlanList : List<MultiLineSupplementaryPlan>? = null
    var uniqueId:String? = ""
    var displayErrorMessage:String? = ""
    var error:Boolean = false

    constructor(eSim: Boolean = false,
                planDetail: PlanDetail? = null,
                supplementaryPlanList: List<MultiLineSupplementaryPlan>? = null,
                uniqueId: String? = "",
                displayErrorMessage: String? = "",
                error: Boolean = false) {
        this.eSim = eSim
        this.planDetail = planDetail
        this.supplementaryPlanList = supplementaryPlanList
        this.uniqueId = uniqueId
        this.displayErrorMessage = displayErrorMessage
        this.error = error
    }

    constructor() : this(false, null, null, "", "", false)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (eSim) 1 else 0)
        // A 0/1 marker comes before the nested detail so the reader knows whether to call
        // PlanDetail.CREATOR; a null plan writes only the 0.
        if (planDetail == null) dest.writeInt(0) else {
            dest.writeInt(1)
            planDetail!!.writeToParcel(dest, flags)
        }

        if (supplementaryPlanList == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Size followed by each item, without per-item null markers
            dest.writeInt(supplementaryPlanList!!.size)
            for (plan in supplementaryPlanList!!) {
                plan.writeToParcel(dest, flags)
            }
        }

        // Parcel.writeString accepts null, so a null uniqueId or message comes back as null, not
        // as an empty string.
        dest.writeString(uniqueId)

        dest.writeString(displayErrorMessage)

        dest.writeInt(if (error) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultiLinePrincipalPlan> {
        override fun createFromParcel(parcel: Parcel): MultiLinePrincipalPlan {
            val eSim = parcel.readInt() != 0
            // Only a marker of 1 is followed by PlanDetail data, so this read must happen before
            // any detail bytes are consumed.
            val planDetail = if (parcel.readInt() == 0) null else PlanDetail.CREATOR.createFromParcel(parcel)

            var supplementaryPlanList: ArrayList<MultiLineSupplementaryPlan>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Example: two supplementary plans were written as 1, 2, plan, plan; here size is
                // 2 and the loop reads two items. A marker of 0 leaves the list null rather than
                // empty.
                supplementaryPlanList = ArrayList(size)
                for (i in 0 until size) {
                    supplementaryPlanList.add(MultiLineSupplementaryPlan.CREATOR.createFromParcel(parcel))
                }
            }

            val uniqueId = parcel.readString()

            val displayErrorMessage = parcel.readString()

            val error = parcel.readInt() != 0

            return MultiLinePrincipalPlan(eSim, planDetail, supplementaryPlanList, uniqueId, displayErrorMessage, error)
        }

        override fun newArray(size: Int): Array<MultiLinePrincipalPlan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiLinePrincipalPlan> = Creator()
    }
}
