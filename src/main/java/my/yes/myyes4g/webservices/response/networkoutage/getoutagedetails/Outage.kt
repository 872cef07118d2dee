/*
 * Holds one outage record that Gson fills from JSON and that Android can pass through a Parcel.
 * The six annotated fields take their values from the capitalised JSON keys, while the four
 * formatted fields have no annotation. The private constructor and writeToParcel must handle the
 * ten strings in the same order. CREATOR rebuilds an instance from a parcel by calling that
 * constructor.
 */
package my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Outage(
    @SerializedName("EndDateTime")
    var endDateTime: String? = "",
    @SerializedName("Type")
    var type: String? = "",
    @SerializedName("OutageCategory")
    var outageCategory: String? = "",
    @SerializedName("StartDateTime")
    var startDateTime: String? = "",
    @SerializedName("Location")
    var location: String? = "",
    @SerializedName("Severity")
    var severity: String? = "",
    var formattedStartDate: String? = "",
    var formattedStartTime: String? = "",
    var formattedEndDate: String? = "",
    var formattedEndTime: String? = "",
) : Parcelable {
    /**
     * Reads the ten strings in the order writeToParcel wrote them; a string written as null reads
     * back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(endDateTime)
        writeString(type)
        writeString(outageCategory)
        writeString(startDateTime)
        writeString(location)
        writeString(severity)
        writeString(formattedStartDate)
        writeString(formattedStartTime)

        writeString(formattedEndDate)
        writeString(formattedEndTime)
    }

    /**
     * CREATOR is exposed as a static field through JvmField, which is how Android's Parcelable
     * lookup finds it.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Outage> = object : Parcelable.Creator<Outage> {
            override fun createFromParcel(source: Parcel) = Outage(source)
            override fun newArray(size: Int) = arrayOfNulls<Outage>(size)
        }
    }
}
