/*
 * Holds the figures and display text for one plan, add-on, account or roaming card, and lets
 * Android pass it between components as a Parcelable. The parcel constructor rebuilds an instance
 * by reading values in exactly the order writeToParcel writes them. CREATOR is the entry point the
 * platform calls to rebuild instances. Adding, removing or reordering a field needs the same
 * change in the primary constructor, the parcel reads and the writes, or every later value is
 * shifted.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is mutable and has a default, so an empty instance can be made and filled in
 * piece by piece. The nullable strings start as empty strings, but they can come back as null
 * after a parcel round trip.
 */
class PlanAndAddOnsUsage(

    var tonnageTypeTag : String? = "",

    var tonnageType: String? = "",

    var title : String? = "",

    var totalUsagePercentage: Double = 0.0,

    var totalUsage: Double = 0.0,

    var totalRemainingBalance: Double = 0.0,

    var totalRemainingPercentage: Double = 0.0,
    var totalSubscribedAddonBalancePercentage: Double = 0.0,
    var isVoicePlan: Boolean = false,

    var isMonthly: Boolean = false,
    var isWeekly: Boolean = false,
    var isDaily: Boolean = false,
    var remainingDayOfAddOns: Long =0,
    var remainingHoursOfDailyAddOns: Long=0,

    var formattedDate:String? = "",

    var isPostPaidAccount: Boolean = false,
    var amountDueOrCreditBalance: String? = "",
    var expiryOrDueDate: String? = "",
    var accountStatus: String? = "",
    var isMasterAccount: Boolean = false,
    var isAccountInfo: Boolean = false,

    var isPrepaidYesCreditExpired: Boolean = false,
    var postpaidBilledDate: String? = "",
    var isUnlimited : Boolean = false,

    var displayTotal : String? = "",
    var displayRemainingBalance : String? = "",
    var displayUsedBalance : String? = "",
    var displayAddonUsedDataTotal : String? = "",
    var displayAddonBalanceDataTotal : String? = "",
    var displayAddonSubTitle : String? = "",
    var unlimited4G: Boolean = false,
    var unlimited5G: Boolean = false,

    // roaming pass attributes
    var roamingPassEnabled:Boolean = false,
    var roamingCountryName : String? = "",
    var roamingDataAvailableBalancePercentage: Double = 0.0,
    var roamingTotalRemainingBalance: String? = "",

    var planName: String? = "",
    var addRoamingPass: Boolean = false,
    var validToDate: String? = "",

    var isNoActiveAddon: Boolean = false,

    var noActiveAddonNote: String? = "",



) :
    Parcelable {
    // Passes 41 values by position into the primary constructor. The order is 3 strings, 5
    // doubles, 4 booleans, 2 longs and so on, mirroring writeToParcel. Booleans are read with
    // readInt() != 0, so any non-zero int becomes true.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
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
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    ) {

    }

    // Writes all 41 properties in declaration order, and flags is ignored. Each boolean is written
    // as 1 or 0, so isDaily = true writes 1 and is read back as true.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tonnageTypeTag)
        parcel.writeString(tonnageType)
        parcel.writeString(title)
        parcel.writeDouble(totalUsagePercentage)
        parcel.writeDouble(totalUsage)
        parcel.writeDouble(totalRemainingBalance)
        parcel.writeDouble(totalRemainingPercentage)
        parcel.writeDouble(totalSubscribedAddonBalancePercentage)
        parcel.writeInt(if (isVoicePlan) 1 else 0)
        parcel.writeInt(if (isMonthly) 1 else 0)
        parcel.writeInt(if (isWeekly) 1 else 0)
        parcel.writeInt(if (isDaily) 1 else 0)
        // Longs are written and read at full 64 bits, so large day or hour counts are not cut
        // short.
        parcel.writeLong(remainingDayOfAddOns)
        parcel.writeLong(remainingHoursOfDailyAddOns)
        parcel.writeString(formattedDate)
        parcel.writeInt(if (isPostPaidAccount) 1 else 0)
        parcel.writeString(amountDueOrCreditBalance)
        parcel.writeString(expiryOrDueDate)
        parcel.writeString(accountStatus)
        parcel.writeInt(if (isMasterAccount) 1 else 0)
        parcel.writeInt(if (isAccountInfo) 1 else 0)
        parcel.writeInt(if (isPrepaidYesCreditExpired) 1 else 0)
        parcel.writeString(postpaidBilledDate)
        parcel.writeInt(if (isUnlimited) 1 else 0)
        parcel.writeString(displayTotal)
        parcel.writeString(displayRemainingBalance)
        parcel.writeString(displayUsedBalance)
        parcel.writeString(displayAddonUsedDataTotal)
        parcel.writeString(displayAddonBalanceDataTotal)
        parcel.writeString(displayAddonSubTitle)
        parcel.writeInt(if (unlimited4G) 1 else 0)
        parcel.writeInt(if (unlimited5G) 1 else 0)

        // The roaming and trailing fields continue the same positional sequence.
        // roamingPassEnabled is the 33rd value and must stay the 33rd read in the parcel
        // constructor.
        parcel.writeInt(if (roamingPassEnabled) 1 else 0)
        parcel.writeString(roamingCountryName)
        parcel.writeDouble(roamingDataAvailableBalancePercentage)
        parcel.writeString(roamingTotalRemainingBalance)
        parcel.writeString(planName)
        parcel.writeInt(if (addRoamingPass) 1 else 0)
        parcel.writeString(validToDate)

        parcel.writeInt(if (isNoActiveAddon) 1 else 0)
        parcel.writeString(noActiveAddonNote)
    }

    // Returns 0, which tells the platform the parcel holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when it rebuilds a Parcelable.
    companion object CREATOR : Parcelable.Creator<PlanAndAddOnsUsage> {
        override fun createFromParcel(parcel: Parcel): PlanAndAddOnsUsage {
            return PlanAndAddOnsUsage(parcel)
        }

        /**
         * Returns an array whose slots are all null, so size 3 gives [null, null, null] for the
         * caller to fill.
         */
        override fun newArray(size: Int): Array<PlanAndAddOnsUsage?> {
            return arrayOfNulls(size)
        }
    }

}
