/*
 * Holds one add-on entry: its names, validity dates, balances, flags and roaming details, filled
 * by Gson from the JSON keys named in each @SerializedName and passed between Android components
 * as a Parcelable. writeToParcel writes every field in one fixed sequence, and
 * Creator.createFromParcel reads them back in that same sequence. The companion's CREATOR is the
 * static field through which that Creator is reached. The last five constructor fields have no
 * @SerializedName, so they are set only by code, yet they are still parcelled.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments. Fields absent from
 * the JSON keep these defaults. The String fields are nullable, so a null can still be stored in
 * them.
 */
public class SubscribedAddonsDetails(
    @SerializedName("name")
    public var name: String? = "",
    @SerializedName("displayName")
    public var displayName: String? = "",
    @SerializedName("validFromDate")
    public var validFromDate: String? = "",
    @SerializedName("validFromDateInTimestamp")
    public var validFromDateInTimestamp: String? = "",
    @SerializedName("validToDate")
    public var validToDate: String? = "",
    @SerializedName("validToDateInTimestamp")
    public var validToDateInTimestamp: String? = "",
    @SerializedName("totalBalance")
    public var totalBalance: Double = 0.0,
    @SerializedName("displayTotalBalance")
    public var displayTotalBalance: String? = "",
    @SerializedName("unusedBalance")
    public var unusedBalance: Double = 0.0,
    @SerializedName("displayUnusedBalance")
    public var displayUnusedBalance: String? = "",
    @SerializedName("unlimited")
    public var unlimited: Boolean = false,
    @SerializedName("basePlanTonnage")
    public var basePlanTonnage: Boolean = false,
    @SerializedName("roamingCountryName")
    public var roamingCountryName: String? = "",
    @SerializedName("roamingOperatorName")
    public var roamingOperatorName: String? = "",
    @SerializedName("roamingNotes")
    public var roamingNotes: String? = "",
    @SerializedName("roamingCountryGmtTime")
    public var roamingCountryGmtTime: String? = "",
    @SerializedName("roamingDataUnlimited")
    public var roamingDataUnlimited: Boolean = false,
    @SerializedName("roamingCountryValidToDate")
    public var roamingCountryValidToDate: String? = "",
    @SerializedName("displayUsedBalance")
    public var displayUsedBalance: String? = "",
    public var roamingExpiryDays: Long = 0L,
    public var roamingExpiryHours: Long = 0L,
    public var roamingExpiryMinutes: Long = 0L,
    public var formattedValidFromDate: String? = "",
    public var formattedValidToDate: String? = ""
) : Parcelable {

    // Returns 0 because no file descriptors are written into the parcel.
    public override fun describeContents(): Int = 0

    // The write sequence here is the parcel format, and Creator.createFromParcel must read the
    // same types in the same positions. A new field has to be added at the same point in both, or
    // every later field is read from the wrong bytes.
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a null String comes back as null and not as the "" default.
        dest.writeString(name)
        dest.writeString(displayName)
        dest.writeString(validFromDate)
        dest.writeString(validFromDateInTimestamp)
        dest.writeString(validToDate)
        dest.writeString(validToDateInTimestamp)
        // The two balances are raw doubles placed between strings, so the reader has to call
        // readDouble at exactly these two points.
        dest.writeDouble(totalBalance)
        dest.writeString(displayTotalBalance)
        dest.writeDouble(unusedBalance)
        dest.writeString(displayUnusedBalance)
        // Each Boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        dest.writeInt(if (unlimited) 1 else 0)
        dest.writeInt(if (basePlanTonnage) 1 else 0)
        dest.writeString(roamingCountryName)
        dest.writeString(roamingOperatorName)
        dest.writeString(roamingNotes)
        dest.writeString(roamingCountryGmtTime)
        dest.writeInt(if (roamingDataUnlimited) 1 else 0)
        dest.writeString(roamingCountryValidToDate)
        dest.writeString(displayUsedBalance)
        // The three expiry counts are 64-bit longs. Reading them with readInt would shift every
        // field after them.
        dest.writeLong(roamingExpiryDays)
        dest.writeLong(roamingExpiryHours)
        dest.writeLong(roamingExpiryMinutes)
        dest.writeString(formattedValidFromDate)
        dest.writeString(formattedValidToDate)
    }

    // Kotlin evaluates named arguments in the order they are written at the call site. So the
    // order of this argument list, not the order of the constructor's parameters, decides which
    // parcel value lands in which field.
    public class Creator : Parcelable.Creator<SubscribedAddonsDetails> {
        public override fun createFromParcel(parcel: Parcel): SubscribedAddonsDetails {
            return SubscribedAddonsDetails(
                name = parcel.readString(),
                displayName = parcel.readString(),
                validFromDate = parcel.readString(),
                validFromDateInTimestamp = parcel.readString(),
                validToDate = parcel.readString(),
                validToDateInTimestamp = parcel.readString(),
                totalBalance = parcel.readDouble(),
                displayTotalBalance = parcel.readString(),
                unusedBalance = parcel.readDouble(),
                displayUnusedBalance = parcel.readString(),
                unlimited = parcel.readInt() != 0,
                basePlanTonnage = parcel.readInt() != 0,
                roamingCountryName = parcel.readString(),
                roamingOperatorName = parcel.readString(),
                roamingNotes = parcel.readString(),
                roamingCountryGmtTime = parcel.readString(),
                roamingDataUnlimited = parcel.readInt() != 0,
                roamingCountryValidToDate = parcel.readString(),
                displayUsedBalance = parcel.readString(),
                roamingExpiryDays = parcel.readLong(),
                roamingExpiryHours = parcel.readLong(),
                roamingExpiryMinutes = parcel.readLong(),
                formattedValidFromDate = parcel.readString(),
                formattedValidToDate = parcel.readString()
            )
        }

        /**
         * Gives the framework a typed array of the requested size with every slot null.
         */
        public override fun newArray(size: Int): Array<SubscribedAddonsDetails?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a public static field, which is how Parcelable creators are
    // located. YesAccountTonnageDetail's Creator also calls it directly for each list element.
    @Suppress("unused")
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SubscribedAddonsDetails> = Creator()
    }
}
