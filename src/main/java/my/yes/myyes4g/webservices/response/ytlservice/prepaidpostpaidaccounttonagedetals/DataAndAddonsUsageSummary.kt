/*
 * Holds one usage summary: a name, numeric remaining, used, total and percentage amounts, each
 * with a matching display string, plus unlimited and roaming flags. Gson fills it from JSON
 * through the annotations, and Android can pass it between components as a Parcelable. The parcel
 * constructor must read fields in the same order and with the same types that writeToParcel writes
 * them. That order is not the declaration order: for example, remaining is written before
 * remainingString.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field starts at these defaults (empty strings, 0.0, false), so a JSON key that is absent
 * leaves its default in place unless the server sends an explicit null for a String field.
 */
class DataAndAddonsUsageSummary() : Parcelable {

    @Expose
    @SerializedName("name")
    var name: String? = ""

    @Expose
    @SerializedName("remainingString")
    var remainingString: String? = ""

    @Expose
    @SerializedName("usedString")
    var usedString: String? = ""

    @Expose
    @SerializedName("totalString")
    var totalString: String? = ""

    @Expose
    @SerializedName("percentageString")
    var percentageString: String? = ""

    @Expose
    @SerializedName("remaining")
    var remaining: Double = 0.0

    @Expose
    @SerializedName("used")
    var used: Double = 0.0

    @Expose
    @SerializedName("total")
    var total: Double = 0.0

    @Expose
    @SerializedName("percentage")
    var percentage: Double = 0.0

    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean = false

    @Expose
    @SerializedName("unlimited4G")
    var unlimited4G: Boolean = false

    @Expose
    @SerializedName("unlimited5G")
    var unlimited5G: Boolean = false

    @Expose
    @SerializedName("latestRoaming")
    var latestRoaming: Boolean = false

    @Expose
    @SerializedName("roamingDataUnlimited")
    var roamingDataUnlimited: Boolean = false

    /**
     * Reads exactly mirror writeToParcel: name, then the double and string of each amount, then
     * five flag bytes. A field added in one place but not the other shifts every later read onto
     * the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        remaining = parcel.readDouble()
        remainingString = parcel.readString()
        used = parcel.readDouble()
        usedString = parcel.readString()
        total = parcel.readDouble()
        totalString = parcel.readString()
        percentageString = parcel.readString()
        percentage = parcel.readDouble()
        // Each flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        unlimited = parcel.readByte() != 0.toByte()
        unlimited4G = parcel.readByte() != 0.toByte()
        unlimited5G = parcel.readByte() != 0.toByte()
        latestRoaming = parcel.readByte() != 0.toByte()
        roamingDataUnlimited = parcel.readByte() != 0.toByte()
    }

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
        parcel.writeByte(if (unlimited) 1 else 0)
        parcel.writeByte(if (unlimited4G) 1 else 0)
        parcel.writeByte(if (unlimited5G) 1 else 0)
        parcel.writeByte(if (latestRoaming) 1 else 0)
        parcel.writeByte(if (roamingDataUnlimited) 1 else 0)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so the platform can rebuild instances from a parcel;
     * newArray only allocates a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DataAndAddonsUsageSummary> {
        override fun createFromParcel(parcel: Parcel): DataAndAddonsUsageSummary {
            return DataAndAddonsUsageSummary(parcel)
        }

        override fun newArray(size: Int): Array<DataAndAddonsUsageSummary?> {
            return arrayOfNulls(size)
        }
    }

}
