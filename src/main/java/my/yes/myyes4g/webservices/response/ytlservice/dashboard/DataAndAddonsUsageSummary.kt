/*
 * Gson fills this summary of one data plan or add-on from JSON by the SerializedName keys, and the
 * class can be passed between Android components as a Parcelable. writeToParcel writes all sixteen
 * properties in a fixed order, and Creator.createFromParcel reads them back in that same order and
 * with the same types. Because of this, adding, removing or reordering a property means changing
 * both lists together. Booleans cross the parcel as ints, 1 for true and 0 for false. CREATOR
 * exposes the Creator as a static field for the Parcel framework.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The strings
 * stay nullable because a JSON null or a parcel read can yield null.
 */
class DataAndAddonsUsageSummary(
    @field:SerializedName("name")
    var name: String? = "",
    @field:SerializedName("remaining")
    var remaining: Double = 0.0,
    @field:SerializedName("remainingString")
    var remainingString: String? = "",
    @field:SerializedName("used")
    var used: Double = 0.0,
    @field:SerializedName("usedString")
    var usedString: String? = "",
    @field:SerializedName("total")
    var total: Double = 0.0,
    @field:SerializedName("totalString")
    var totalString: String? = "",
    @field:SerializedName("percentageString")
    var percentageString: String? = "",
    @field:SerializedName("percentage")
    var percentage: Double = 0.0,
    @field:SerializedName("unlimited")
    var unlimited: Boolean = false,
    @field:SerializedName("unlimited4G")
    var unlimited4G: Boolean = false,
    @field:SerializedName("unlimited5G")
    var unlimited5G: Boolean = false,
    @field:SerializedName("latestRoaming")
    var latestRoaming: Boolean = false,
    @field:SerializedName("roamingDataUnlimited")
    var roamingDataUnlimited: Boolean = false,
    @field:SerializedName("displayRelativeTime")
    var displayRelativeTime: Boolean = false,
    @field:SerializedName("validToDate")
    var validToDate: String? = "",
) : Parcelable {

    /**
     * The order is not a strict number-then-string pattern: percentageString comes before
     * percentage, unlike the other pairs. The reader mirrors this exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(remaining)
        parcel.writeString(remainingString)
        parcel.writeDouble(used)
        parcel.writeString(usedString)
        parcel.writeDouble(total)
        parcel.writeString(totalString)
        parcel.writeString(percentageString)
        parcel.writeDouble(percentage)
        // Each flag takes one int slot, so the reader turns it back into a Boolean by comparing
        // against 0.
        parcel.writeInt(if (unlimited) 1 else 0)
        parcel.writeInt(if (unlimited4G) 1 else 0)
        parcel.writeInt(if (unlimited5G) 1 else 0)
        parcel.writeInt(if (latestRoaming) 1 else 0)
        parcel.writeInt(if (roamingDataUnlimited) 1 else 0)
        parcel.writeInt(if (displayRelativeTime) 1 else 0)
        parcel.writeString(validToDate)
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DataAndAddonsUsageSummary> {
        override fun createFromParcel(parcel: Parcel): DataAndAddonsUsageSummary {
            // Kotlin evaluates named arguments in the order they are written, so these reads
            // happen in the exact sequence writeToParcel used.
            return DataAndAddonsUsageSummary(
                name = parcel.readString(),
                remaining = parcel.readDouble(),
                remainingString = parcel.readString(),
                used = parcel.readDouble(),
                usedString = parcel.readString(),
                total = parcel.readDouble(),
                totalString = parcel.readString(),
                percentageString = parcel.readString(),
                percentage = parcel.readDouble(),
                unlimited = parcel.readInt() != 0,
                unlimited4G = parcel.readInt() != 0,
                unlimited5G = parcel.readInt() != 0,
                latestRoaming = parcel.readInt() != 0,
                roamingDataUnlimited = parcel.readInt() != 0,
                displayRelativeTime = parcel.readInt() != 0,
                validToDate = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the Parcel framework to
         * fill.
         */
        override fun newArray(size: Int): Array<DataAndAddonsUsageSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataAndAddonsUsageSummary> = Creator()
    }


}
