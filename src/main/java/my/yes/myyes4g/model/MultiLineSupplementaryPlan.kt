/*
 * Parcels one supplementary plan line with its eSim flag, optional detail, identifier and error
 * fields, and is written inside a principal plan's parcel. writeToParcel and createFromParcel must
 * keep the same field order. Kotlin evaluates the constructor arguments in createFromParcel from
 * left to right, so their listed order is the read order.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.ytlservice.getproducts.SupplementaryPlanDetail

class MultiLineSupplementaryPlan : Parcelable {

    var eSim : Boolean = false
    var supplementaryPlanDetail : SupplementaryPlanDetail? = null
    var uniqueId : String? = ""
    var displayErrorMessage : String? = ""
    var error : Boolean = false


    constructor(eSim: Boolean = false,
                supplementaryPlanDetail: SupplementaryPlanDetail? = null,
                uniqueId: String? = "",
                displayErrorMessage: String? = "",
                error: Boolean = false){
        this.eSim = eSim
        this.supplementaryPlanDetail = supplementaryPlanDetail
        this.uniqueId = uniqueId
        this.displayErrorMessage = displayErrorMessage
        this.error = error
    }

    constructor() : this(false, null, "", "", false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (eSim)1 else 0)
        // A null detail writes a lone 0; otherwise it writes 1 followed by the detail's own data,
        // which the reader parses only on 1.
        if (supplementaryPlanDetail == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            supplementaryPlanDetail!!.writeToParcel(parcel, flags)
        }


        parcel.writeString(uniqueId)

        parcel.writeString(displayErrorMessage)

        parcel.writeInt(if (error)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultiLineSupplementaryPlan> {
        override fun createFromParcel(parcel: Parcel): MultiLineSupplementaryPlan {
            // Example: a parcel holding 1, 0, id, msg, 0 yields eSim true, a null detail, uniqueId
            // id, message msg and error false.
            return MultiLineSupplementaryPlan(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else SupplementaryPlanDetail.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultiLineSupplementaryPlan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Kept as a static field so the framework and MultiLinePrincipalPlan's reader can reach
         * the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MultiLineSupplementaryPlan> = Creator()
    }
}
