/*
 * Describes one supplementary plan: its name, product code and category, and its actual,
 * discounted and saved prices and SST amount, each with a display string, plus a note and an eSIM
 * flag. Gson fills it from JSON. writeToParcel and CREATOR.createFromParcel copy it across a
 * Parcel, which works only while both walk the fields in the same order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SupplementaryPlanDtls(
    @SerializedName("planName")
    var planName: String? = "",
    @SerializedName("productCode")
    var productCode: String? = "",
    @SerializedName("actualPrice")
    var actualPrice: Double = 0.0,
    @SerializedName("discountPrice")
    var discountPrice: Double = 0.0,
    @SerializedName("displayActualPrice")
    var displayActualPrice: String? = "",
    @SerializedName("displayDiscountPrice")
    var displayDiscountPrice: String? = "",
    @SerializedName("savedPrice")
    var savedPrice: Double = 0.0,
    @SerializedName("displaySavedPrice")
    var displaySavedPrice: String? = "",
    @SerializedName("displayNote")
    var displayNote: String? = "",
    @SerializedName("sstAmount")
    var sstAmount: Double = 0.0,
    @SerializedName("displaySstAmount")
    var displaySstAmount: String? = "",
    @SerializedName("esim")
    var esim: Boolean = false,
    var isDummyPlan: Boolean = false,
    @SerializedName("planCategory")
    var planCategory: String? = ""
) : Parcelable {
    override fun describeContents()= 0

    /**
     * Fields go out in declaration order. Adding, removing or reordering one here needs the same
     * change in createFromParcel, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planName)
        parcel.writeString(productCode)
        parcel.writeDouble(actualPrice)
        parcel.writeDouble(discountPrice)
        parcel.writeString(displayActualPrice)
        parcel.writeString(displayDiscountPrice)
        parcel.writeDouble(savedPrice)
        parcel.writeString(displaySavedPrice)
        parcel.writeString(displayNote)
        parcel.writeDouble(sstAmount)
        parcel.writeString(displaySstAmount)
        // Booleans are stored as ints: 1 for true and 0 for false.
        parcel.writeInt(if (esim) 1 else 0)
        // isDummyPlan has no @SerializedName, so Gson maps it by its field name, yet it still
        // travels in the parcel.
        parcel.writeInt(if (isDummyPlan) 1 else 0)
        parcel.writeString(planCategory)
    }

    companion object CREATOR : Parcelable.Creator<SupplementaryPlanDtls> {
        /**
         * Reads follow the same order as writeToParcel; a flag int of 0 is false, and any other
         * value, not just 1, is true.
         */
        override fun createFromParcel(parcel: Parcel): SupplementaryPlanDtls = SupplementaryPlanDtls(
                planName = parcel.readString(),
                productCode = parcel.readString(),
                actualPrice = parcel.readDouble(),
                discountPrice = parcel.readDouble(),
                displayActualPrice = parcel.readString(),
                displayDiscountPrice = parcel.readString(),
                savedPrice = parcel.readDouble(),
                displaySavedPrice = parcel.readString(),
                displayNote = parcel.readString(),
                sstAmount = parcel.readDouble(),
                displaySstAmount = parcel.readString(),
                esim = if (parcel.readInt() == 0) false else true,
                isDummyPlan = if (parcel.readInt() == 0) false else true,
                planCategory = parcel.readString()
            )
        override fun newArray(size: Int) = arrayOfNulls<SupplementaryPlanDtls>(size)
    }
}
