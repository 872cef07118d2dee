/*
 * Models one usage-summary entry of a postpaid account-info response. Gson fills the fields from
 * the JSON keys named in @SerializedName, and Parcelable support lets a filled instance pass
 * between Android components. writeToParcel and the Parcel constructor must keep the same field
 * order, because a parcel holds bare values with no names. CREATOR is what Android calls to
 * rebuild instances.
 */
package my.yes.myyes4g.webservices.response.ytlservice.postpaidaccountinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class UsageSummaryList() : Parcelable {
    @SerializedName("remarks")
    @Expose
    var remarks: Any? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("remaining")
    @Expose
    var remaining: Double = 0.0
    @SerializedName("remainingString")
    @Expose
    var remainingString: String? = null
    @SerializedName("used")
    @Expose
    var used: Double = 0.0
    @SerializedName("usedString")
    @Expose
    var usedString: String? = null
    @SerializedName("total")
    @Expose
    var total: Double = 0.0
    @SerializedName("totalString")
    @Expose
    var totalString: String? = null
    @SerializedName("percentageString")
    @Expose
    var percentageString: String? = null
    @SerializedName("percentage")
    @Expose
    var percentage: Double = 0.0
    @SerializedName("unlimited")
    @Expose
    var unlimited: Boolean = false

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reordering either side shifts
     * every later read onto the wrong value.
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
        // A written 1 becomes true and a 0 becomes false; any nonzero byte reads as true.
        unlimited = parcel.readByte() != 0.toByte()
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
    }

    /**
     * Zero marks that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsageSummaryList> {
        override fun createFromParcel(parcel: Parcel): UsageSummaryList {
            return UsageSummaryList(parcel)
        }

        /**
         * Returns a typed array of the requested size with every slot null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<UsageSummaryList?> {
            return arrayOfNulls(size)
        }
    }

}
