/*
 * Holds one subscribed add-on: names, validity dates as text and as timestamps, balances as
 * numbers and as display strings, plus roaming details and flags. Gson fills it from JSON, and it
 * can cross component boundaries as a Parcelable through the CREATOR companion. The write order in
 * writeToParcel and the read order in the parcel constructor interleave strings, doubles and flag
 * bytes. The two must change together: a single misplaced read makes every later field decode from
 * the wrong position.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields begin as empty strings, 0.0 and false, so anything the response omits keeps these values.
 */
class SubscribedAddonsDetails() : Parcelable {

    @Expose
    @SerializedName("name")
    var name: String? = ""

    @Expose
    @SerializedName("displayName")
    var displayName: String? = ""

    @Expose
    @SerializedName("validFromDate")
    var validFromDate: String? = ""

    /**
     * Timestamps are kept as String values, like the dates themselves, so any arithmetic on them
     * needs a parse first.
     */
    @Expose
    @SerializedName("validFromDateInTimestamp")
    var validFromDateInTimestamp: String? = ""

    @Expose
    @SerializedName("validToDate")
    var validToDate: String? = ""

    @Expose
    @SerializedName("validToDateInTimestamp")
    var validToDateInTimestamp: String? = ""

    @Expose
    @SerializedName("displayTotalBalance")
    var displayTotalBalance: String? = ""

    @Expose
    @SerializedName("displayUnusedBalance")
    var displayUnusedBalance: String? = ""

    @Expose
    @SerializedName("roamingCountryName")
    var roamingCountryName: String? = ""

    @Expose
    @SerializedName("roamingOperatorName")
    var roamingOperatorName: String? = ""

    @Expose
    @SerializedName("roamingNotes")
    var roamingNotes: String? = ""

    @Expose
    @SerializedName("roamingCountryGmtTime")
    var roamingCountryGmtTime: String? = ""

    @Expose
    @SerializedName("roamingCountryValidToDate")
    var roamingCountryValidToDate: String? = ""

    @Expose
    @SerializedName("displayUsedBalance")
    var displayUsedBalance: String? = ""

    /**
     * These numeric balances sit beside the display strings, and nothing here keeps the two
     * consistent. For example, totalBalance may be 5.0 while displayTotalBalance holds whatever
     * text the server sent.
     */
    @Expose
    @SerializedName("totalBalance")
    var totalBalance: Double = 0.0

    @Expose
    @SerializedName("unusedBalance")
    var unusedBalance: Double = 0.0

    @Expose
    @SerializedName("unlimited")
    var unlimited: Boolean = false

    @Expose
    @SerializedName("basePlanTonnage")
    var basePlanTonnage: Boolean = false

    @Expose
    @SerializedName("roamingDataUnlimited")
    var roamingDataUnlimited: Boolean = false

    /**
     * The sequence is: six strings, totalBalance and its display string, unusedBalance and its
     * display string, two flag bytes, four roaming strings, one flag byte, and then the last two
     * strings. This mirrors writeToParcel line for line.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        displayName = parcel.readString()
        validFromDate = parcel.readString()
        validFromDateInTimestamp = parcel.readString()
        validToDate = parcel.readString()
        validToDateInTimestamp = parcel.readString()
        totalBalance = parcel.readDouble()
        displayTotalBalance = parcel.readString()
        unusedBalance = parcel.readDouble()
        displayUnusedBalance = parcel.readString()
        // Flags are single bytes in which 1 means true; any nonzero byte reads back as true.
        unlimited = parcel.readByte() != 0.toByte()
        basePlanTonnage = parcel.readByte() != 0.toByte()
        roamingCountryName = parcel.readString()
        roamingOperatorName = parcel.readString()
        roamingNotes = parcel.readString()
        roamingCountryGmtTime = parcel.readString()
        // roamingDataUnlimited sits between roamingCountryGmtTime and roamingCountryValidToDate,
        // not with the other flags. Moving it in only one of the two methods would break decoding.
        roamingDataUnlimited = parcel.readByte() != 0.toByte()
        roamingCountryValidToDate = parcel.readString()
        displayUsedBalance = parcel.readString()
    }

    /**
     * displayUsedBalance is written last and has no numeric counterpart here, unlike the total and
     * unused balances.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(validFromDate)
        parcel.writeString(validFromDateInTimestamp)
        parcel.writeString(validToDate)
        parcel.writeString(validToDateInTimestamp)
        parcel.writeDouble(totalBalance)
        parcel.writeString(displayTotalBalance)
        parcel.writeDouble(unusedBalance)
        parcel.writeString(displayUnusedBalance)
        parcel.writeByte(if (unlimited) 1 else 0)
        parcel.writeByte(if (basePlanTonnage) 1 else 0)
        parcel.writeString(roamingCountryName)
        parcel.writeString(roamingOperatorName)
        parcel.writeString(roamingNotes)
        parcel.writeString(roamingCountryGmtTime)
        parcel.writeByte(if (roamingDataUnlimited) 1 else 0)
        parcel.writeString(roamingCountryValidToDate)
        parcel.writeString(displayUsedBalance)
    }

    /**
     * Zero signals that no file descriptors or other special objects are inside.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform looks up this companion by the name CREATOR. Other classes also pass it as
     * SubscribedAddonsDetails wherever a creator is expected.
     */
    companion object CREATOR : Parcelable.Creator<SubscribedAddonsDetails> {
        override fun createFromParcel(parcel: Parcel): SubscribedAddonsDetails {
            return SubscribedAddonsDetails(parcel)
        }

        override fun newArray(size: Int): Array<SubscribedAddonsDetails?> {
            return arrayOfNulls(size)
        }
    }
}
