/*
 * Models one plan offer from a products response and passes it between Android components as a
 * Parcelable. Gson fills the fields from JSON, using the annotated keys or, where there is no
 * @SerializedName, the property names. writeToParcel and Creator.createFromParcel are a positional
 * pair: values are written in constructor-parameter order and read back in that same order.
 * Adding, removing or reordering a field therefore means changing both sides together. Nested
 * supplementary plans are parceled through SupplementaryPlanDetail's own writer and CREATOR.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getproducts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can build
 * through it and keep these defaults, such as empty strings and null lists, for keys missing from
 * the JSON.
 */
class PlanDetail(
    @SerializedName("displayName") var displayName: String? = "",
    @SerializedName("planType") var planType: String? = "",
    @SerializedName("planName") var planName: String? = "",
    @SerializedName("contractPeriod") var contractPeriod: String? = "",
    @SerializedName("internetData") var internetData: String? = "",
    @SerializedName("internetVoice") var internetVoice: String? = "",
    @SerializedName("internetSms") var internetSms: String? = "",
    @SerializedName("notes") var notes: String? = "",
    @SerializedName("allowedCustomerType") var allowedCustomerType: String? = "",
    @SerializedName("totalAmount") var totalAmount: String? = "",
    @SerializedName("mnpApplicable") var mnpApplicable: Boolean = false,
    @SerializedName("referralApplicable") var referralApplicable: Boolean = false,
    @SerializedName("zoomPlan") var zoomPlan: Boolean = false,
    @SerializedName("monthlyCommitment") var monthlyCommitment: String? = "",
    @SerializedName("freePlan") var freePlan: Boolean = false,
    @SerializedName("bundlePlan") var bundlePlan: Boolean = false,
    @SerializedName("supportingDocRequired") var supportingDocRequired: Boolean = false,
    @SerializedName("bundleName") var bundleName: String? = "",
    @SerializedName("codEligible") var codEligible: Boolean = false,
    @SerializedName("eSim") var eSim: Boolean = false,
    @SerializedName("isMnpTemporaryNumberAllowed") var isMnpTemporaryNumberAllowed: Boolean? = false,
    @SerializedName("applicableSecurityTypes") var applicableSecurityTypes: List<String>? = null,
    @SerializedName("supplementaryPlanPurchaseApplicable") var supplementaryPlanPurchaseApplicable: Boolean = false,
    @SerializedName("supplementaryPlanDetails") var supplementaryPlanDetails: List<SupplementaryPlanDetail>? = null,
    @SerializedName("productCode") var productCode: String? = "",
    var planInfoList: List<String>? = null,
    var formattedTotalAmount: String? = "",
    var formattedMonthlyCommitment: String? = "",
    var discountPlan: Boolean = false,
    var priceBeforeDiscount: Double = 0.0
) : Parcelable {

    // Booleans become ints 1 or 0, while strings and string lists may be null because writeString
    // and writeStringList accept null and their readers return null for it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(planType)
        parcel.writeString(planName)
        parcel.writeString(contractPeriod)
        parcel.writeString(internetData)
        parcel.writeString(internetVoice)
        parcel.writeString(internetSms)
        parcel.writeString(notes)
        parcel.writeString(allowedCustomerType)
        parcel.writeString(totalAmount)
        parcel.writeInt(if (mnpApplicable) 1 else 0)
        parcel.writeInt(if (referralApplicable) 1 else 0)
        parcel.writeInt(if (zoomPlan) 1 else 0)
        parcel.writeString(monthlyCommitment)
        parcel.writeInt(if (freePlan) 1 else 0)
        parcel.writeInt(if (bundlePlan) 1 else 0)
        parcel.writeInt(if (supportingDocRequired) 1 else 0)
        parcel.writeString(bundleName)
        parcel.writeInt(if (codEligible) 1 else 0)
        parcel.writeInt(if (eSim) 1 else 0)
        // A nullable Boolean takes a presence flag and then the value: null writes 0 only, true
        // writes 1, 1 and false writes 1, 0. The reader reads the second int only when the first
        // is non-zero.
        if (isMnpTemporaryNumberAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMnpTemporaryNumberAllowed!!) 1 else 0)
        }
        parcel.writeStringList(applicableSecurityTypes)
        parcel.writeInt(if (supplementaryPlanPurchaseApplicable) 1 else 0)
        // A local copy lets Kotlin smart-cast away null, which it cannot do on a mutable property.
        val supplementaryPlanDetails = this.supplementaryPlanDetails
        if (supplementaryPlanDetails == null) {
            parcel.writeInt(0)
        } else {
            // presence flag, then the count, then each item without per-item flags
            parcel.writeInt(1)
            parcel.writeInt(supplementaryPlanDetails.size)
            for (supplementaryPlanDetail in supplementaryPlanDetails) {
                // Each item writes only its own fields, so the reader needs the count first; with
                // two items the stream holds 1, 2, then both items' fields back to back.
                supplementaryPlanDetail.writeToParcel(parcel, flags)
            }
        }
        // productCode and the unannotated fields follow the list, in the order the reader expects
        // after it.
        parcel.writeString(productCode)
        parcel.writeStringList(planInfoList)
        parcel.writeString(formattedTotalAmount)
        parcel.writeString(formattedMonthlyCommitment)
        parcel.writeInt(if (discountPlan) 1 else 0)
        parcel.writeDouble(priceBeforeDiscount)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a PlanDetail from a parcel made by writeToParcel. Kotlin evaluates constructor
    // arguments left to right, so the read calls consume the parcel in write order; one read out
    // of place shifts every later value into the wrong field.
    class Creator : Parcelable.Creator<PlanDetail> {
        override fun createFromParcel(parcel: Parcel): PlanDetail {
            return PlanDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // size is the count written after the presence flag; the list is pre-sized to
                    // it, and each item is decoded by SupplementaryPlanDetail.CREATOR.
                    val size = parcel.readInt()
                    val supplementaryPlanDetails = ArrayList<SupplementaryPlanDetail>(size)
                    var index = 0
                    while (index != size) {
                        supplementaryPlanDetails.add(SupplementaryPlanDetail.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    supplementaryPlanDetails
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble()
            )
        }

        /**
         * Lets the framework allocate typed PlanDetail arrays, with every slot null until filled.
         */
        override fun newArray(size: Int): Array<PlanDetail?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static CREATOR field by reflection when unparceling; @JvmField exposes
    // the property as that field rather than through a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanDetail> = Creator()
    }
}
