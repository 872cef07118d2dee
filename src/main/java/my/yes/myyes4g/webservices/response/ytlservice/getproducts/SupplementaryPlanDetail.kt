/*
 * Models an add-on plan nested in a PlanDetail's supplementaryPlanDetails and parcels it alongside
 * its parent. writeToParcel and Creator.createFromParcel handle the same eight values in
 * constructor order. PlanDetail calls them directly for each list item, with no per-item marker. A
 * change to one side must be mirrored on the other, or the parent's remaining fields are read from
 * the wrong position.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getproducts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The JSON key here is lowercase esim, unlike PlanDetail's eSim key, although both map to a
 * property named eSim.
 */
class SupplementaryPlanDetail(
    @SerializedName("planName") var planName: String? = "",
    @SerializedName("productCode") var productCode: String? = "",
    @SerializedName("displayNote") var displayNote: String? = "",
    @SerializedName("displayDiscountPrice") var displayDiscountPrice: String? = "",
    @SerializedName("esim") var eSim: Boolean = false,
    @SerializedName("applicableSecurityTypes") var applicableSecurityTypes: List<String>? = null,
    var formattedDisplayDiscountPrice: String? = "",
    var planInfoList: List<String>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planName)
        parcel.writeString(productCode)
        parcel.writeString(displayNote)
        parcel.writeString(displayDiscountPrice)
        parcel.writeInt(if (eSim) 1 else 0)
        parcel.writeStringList(applicableSecurityTypes)
        parcel.writeString(formattedDisplayDiscountPrice)
        parcel.writeStringList(planInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads Booleans back as non-zero ints and null string lists as null, matching the encoding in
     * writeToParcel.
     */
    class Creator : Parcelable.Creator<SupplementaryPlanDetail> {
        override fun createFromParcel(parcel: Parcel): SupplementaryPlanDetail {
            return SupplementaryPlanDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SupplementaryPlanDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplementaryPlanDetail> = Creator()
    }
}
