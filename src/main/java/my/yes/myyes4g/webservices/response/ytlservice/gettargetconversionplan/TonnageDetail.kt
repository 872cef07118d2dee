/*
 * Describes one target plan that Gson fills from JSON. It carries plan names, amounts kept as
 * strings, SIM and device flags, two pricing lists and security types. As a Parcelable, Android
 * can pass it between components. writeToParcel and the nested Creator's createFromParcel must
 * walk the fields in exactly the same order, because a Parcel stores values by position and has no
 * keys. Booleans are written as ints and string lists through writeStringList. Each object list is
 * written as a presence marker, then its entries, and each entry is written by its own type's
 * writeToParcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent

import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

/**
 * Every parameter has a default value, so Kotlin also generates a no-argument constructor for this
 * class besides the full positional one that createFromParcel calls.
 */
class TonnageDetail(@SerializedName("ecPlanName")
                    var ecPlanName: String? = "",
                    @SerializedName("ecDisplayPlanName")
                    var ecDisplayPlanName: String? = "",
                    @SerializedName("ecPlanType")
                    var ecPlanType: String? = "",
                    @SerializedName("division")
                    var division: String? = "",
                    @SerializedName("ecMonthlyCommitment")
                    var ecMonthlyCommitment: String? = "",
                    @SerializedName("bundleConversion")
                    var bundleConversion: Boolean = false,
                    @SerializedName("subsPlanCode")
                    var subsPlanCode: String?="",
                    @SerializedName("codEligible")
                    var codEligible: Boolean = false,
                    @SerializedName("planNotes")
                    var planNotes: List<String>? = null,
                    @SerializedName("totalAmount")
                    var totalAmount: String? = "",
                    @SerializedName("grandTotalAmount")
                    var grandTotalAmount: String? = "",
                    @SerializedName("totalSstAmount")
                    var totalSstAmount:String? = "",
                    @SerializedName("roundingAdjustmentAmount")
                    var roundingAdjustmentAmount:String? = "",
                    @SerializedName("simRequired")
                    var simRequired: Boolean = false,
                    @SerializedName("deviceRequired")
                    var deviceRequired:Boolean = false,
                    @SerializedName("targetPlanNetworkType")
                    var targetPlanNetworkType: String? = "",
                    @SerializedName("displayPricingList")
                    var displayPricingList: List<DisplayPricing>? = null,
                    @SerializedName("pricingComponentList")
                    var pricingComponentList: List<PricingComponent>? = null,
                    @SerializedName("productCode")
                    var productCode: String? = "",
                    @SerializedName("partNumber")
                    var partNumber: String? = "",
                    @SerializedName("eSim")
                    var eSim: Boolean = false,
                    @SerializedName("physicalSim")
                    var physicalSim: Boolean = false,
                    @SerializedName("broadband")
                    var broadband: Boolean = false,
                    @SerializedName("applicableSecurityTypes")
                    var applicableSecurityTypes: List<String>? = null,
                    @SerializedName("etcWaiver")
                    var etcWaiver: Boolean = false, var formattedTotalAmount: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // The order of the writes here is the wire format. Adding, removing or moving one write
    // without the same change in createFromParcel makes every later read pick up the wrong value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ecPlanName)
        out.writeString(ecDisplayPlanName)
        out.writeString(ecPlanType)
        out.writeString(division)
        out.writeString(ecMonthlyCommitment)
        // Each boolean is written as 1 or 0 and read back as readInt() != 0.
        out.writeInt(if (bundleConversion) 1 else 0)

        out.writeString(subsPlanCode)
        out.writeInt(if (codEligible) 1 else 0)

        // writeStringList accepts a null list, and createStringArrayList returns null for it. An
        // empty list comes back as an empty ArrayList.
        out.writeStringList(planNotes)
        out.writeString(totalAmount)
        out.writeString(grandTotalAmount);
        out.writeString(totalSstAmount);
        out.writeString(roundingAdjustmentAmount);

        out.writeInt(if (simRequired) 1 else 0)

        out.writeInt(if (deviceRequired) 1 else 0)


        out.writeString(targetPlanNetworkType)
        // The property is copied into a local so Kotlin can smart-cast it after the null check,
        // which it will not do on a mutable property.
        val displayPricingList = this.displayPricingList
        if (displayPricingList == null) {
            // A 0 marks a null list, and createFromParcel reads this marker first and returns null
            // when it sees 0.
            out.writeInt(0);
        } else {
            // The reader expects a non-zero marker, then the element count, then the entries, so
            // whatever this call writes must match that layout.
            val iterator = TextFormatter2.writeSizeAndIterate(out, 1, displayPricingList)
            while (iterator.hasNext()) {
                (iterator.next() as DisplayPricing).writeToParcel(out, flags)
            }
        }

        // Uses the same layout as displayPricingList: a 0 marker when the list is null, otherwise
        // a marker, a count and entries written by PricingComponent's own writeToParcel.
        val pricingComponentList = this.pricingComponentList
        if (pricingComponentList == null) {
            out.writeInt(0);
        } else {
            val iterator = TextFormatter2.writeSizeAndIterate(out, 1, pricingComponentList)
            while (iterator.hasNext()) {
                (iterator.next() as PricingComponent).writeToParcel(out, flags)
            }
        }

        out.writeString(productCode)

        out.writeString(partNumber);

        out.writeInt(if (eSim) 1 else 0)

        out.writeInt(if (physicalSim) 1 else 0)

        out.writeInt(if (broadband) 1 else 0)

        out.writeStringList(applicableSecurityTypes)

        out.writeInt(if (etcWaiver) 1 else 0)
        // formattedTotalAmount has no SerializedName annotation, and it is written last, so
        // createFromParcel reads it last.
        out.writeString(formattedTotalAmount)
    }

    // Rebuilds a TonnageDetail by reading each value in the order writeToParcel wrote it, then
    // passes all the values to the constructor by position.
    class Creator : Parcelable.Creator<TonnageDetail> {
        override fun createFromParcel(parcel: Parcel): TonnageDetail {
            val ecPlanName = parcel.readString()
            val ecDisplayPlanName = parcel.readString()
            val ecPlanType = parcel.readString()
            val division = parcel.readString()
            val ecMonthlyCommitment = parcel.readString()
            val bundleConversion = parcel.readInt() != 0
            val subsPlanCode = parcel.readString()
            val codEligible = parcel.readInt() != 0
            // Returns null when planNotes was written as null.
            val planNotes = parcel.createStringArrayList()
            val totalAmount = parcel.readString()
            val grandTotalAmount = parcel.readString()
            val totalSstAmount = parcel.readString()
            val roundingAdjustmentAmount = parcel.readString()


            val simRequired = parcel.readInt() != 0;

            val deviceRequired = parcel.readInt() != 0;
            val targetPlanNetworkType = parcel.readString();


            // Reads the presence marker first: 0 means the list was null when written, and any
            // other value means a count and entries follow.
            val displayPricingList =
                if (parcel.readInt() == 0)
                    null
                else
                {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<DisplayPricing>(size)

                    var index = 0
                    // The loop stops only when the returned index equals size, so each
                    // readIntoList call has to move the index forward one entry at a time. For
                    // example, with size 2 the index goes 0, 1, 2 and then the loop ends. A size
                    // of 0 skips the loop and gives an empty list.
                    while (index != size) {
                        index = TextFormatter2.readIntoList(DisplayPricing.CREATOR, parcel, list, index, 1)
                    }
                    list
                }

            // Uses the same marker, count and loop as displayPricingList, but builds each entry
            // with PricingComponent.CREATOR.
            val pricingComponentList =
                if (parcel.readInt() == 0)
                    null
                else
                {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<PricingComponent>(size)

                    var index = 0
                    while (index != size) {
                        index = TextFormatter2.readIntoList(PricingComponent.CREATOR, parcel, list, index, 1)
                    }
                    list
                }





            val productCode = parcel.readString()

            val partNumber = parcel.readString();

            val eSim = parcel.readInt() != 0
            val physicalSim = parcel.readInt() != 0
            val broadband = parcel.readInt() != 0

            // A list written as null comes back as null, which matches writeStringList.
            val applicableSecurityTypes = parcel.createStringArrayList()

            val etcWaiver = parcel.readInt() != 0

            val formattedTotalAmount = parcel.readString()
            // The arguments are positional, so they must follow the constructor's parameter order.
            // Here that order is also the parcel order.
            return TonnageDetail(ecPlanName,
                ecDisplayPlanName,
                ecPlanType,
                division,
                ecMonthlyCommitment,
                bundleConversion,
                subsPlanCode,
                codEligible,
                planNotes,
                totalAmount,
                grandTotalAmount,
                totalSstAmount,
                roundingAdjustmentAmount,
                simRequired,
                deviceRequired,
                targetPlanNetworkType,
                displayPricingList,
                pricingComponentList,
                productCode,
                partNumber,
                eSim,
                physicalSim,
                broadband,
                applicableSecurityTypes,
                etcWaiver,
                formattedTotalAmount)

        }

        /**
         * Returns an array of nulls with the requested length for the platform to fill.
         */
        override fun newArray(size: Int): Array<TonnageDetail?> {
            return arrayOfNulls(size)
        }

    }


    // The platform finds the creator through this static CREATOR field, and @JvmField exposes it
    // as a plain field with no getter.
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TonnageDetail> = TonnageDetail.Creator()
    }

}
