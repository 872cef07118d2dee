package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable
import unnamed.ko4

class DataAndAddonsUsageSummary(
    @field:ko4("name")
    var name: String? = "",
    @field:ko4("remaining")
    var remaining: Double = 0.0,
    @field:ko4("remainingString")
    var remainingString: String? = "",
    @field:ko4("used")
    var used: Double = 0.0,
    @field:ko4("usedString")
    var usedString: String? = "",
    @field:ko4("total")
    var total: Double = 0.0,
    @field:ko4("totalString")
    var totalString: String? = "",
    @field:ko4("percentageString")
    var percentageString: String? = "",
    @field:ko4("percentage")
    var percentage: Double = 0.0,
    @field:ko4("unlimited")
    var unlimited: Boolean = false,
    @field:ko4("unlimited4G")
    var unlimited4G: Boolean = false,
    @field:ko4("unlimited5G")
    var unlimited5G: Boolean = false,
    @field:ko4("latestRoaming")
    var latestRoaming: Boolean = false,
    @field:ko4("roamingDataUnlimited")
    var roamingDataUnlimited: Boolean = false,
    @field:ko4("displayRelativeTime")
    var displayRelativeTime: Boolean = false,
    @field:ko4("validToDate")
    var validToDate: String? = "",
) : Parcelable {

    /**
     * This write order is the parcel layout. createFromParcel reads in the same sequence, so any
     * added, removed or reordered field must change in both places, or later values are read from
     * the wrong positions.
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
        // Booleans are written as 1 for true and 0 for false, and any non-zero value reads back as
        // true.
        parcel.writeInt(if (unlimited) 1 else 0)
        parcel.writeInt(if (unlimited4G) 1 else 0)
        parcel.writeInt(if (unlimited5G) 1 else 0)
        parcel.writeInt(if (latestRoaming) 1 else 0)
        parcel.writeInt(if (roamingDataUnlimited) 1 else 0)
        parcel.writeInt(if (displayRelativeTime) 1 else 0)
        parcel.writeString(validToDate)
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DataAndAddonsUsageSummary> {
        override fun createFromParcel(parcel: Parcel): DataAndAddonsUsageSummary {
            // Every argument is passed explicitly, so a null string read back stays null instead
            // of taking the "" default.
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

        override fun newArray(size: Int): Array<DataAndAddonsUsageSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataAndAddonsUsageSummary> = Creator()
    }


}
