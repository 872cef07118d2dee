/*
 * Models one add-on entry of a prepaid account-info response. Gson fills the annotated fields from
 * their JSON keys. The unannotated fields are the period flags, the remaining days and hours, the
 * used and balance values and the display strings. Nothing in this class sets them except the
 * Parcel constructor. Every field, mapped or not, travels through Parcel, so a whole entry can be
 * handed between Android components. The Parcel constructor must read values in the same order and
 * with the same types that writeToParcel writes them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class AddonSummaryList() : Parcelable {
     /**
      * These four strings have no Gson annotations and start as empty strings rather than null. In
      * the parcel they come near the end, not at the top where they are declared.
      */
     var formattedDate: String? = ""
     var displayUsedDataValue: String? =""
     var displayBalanceDataValue: String? =""
     var addOnDisplayTitle: String? =""
    @SerializedName("name")
    @Expose
     var name: String? = null

    @SerializedName("activationDateInTimestamp")
    @Expose
     var activationDate: String? = null

    /**
     * This property takes the JSON key expiryDateInTimestamp, while the JSON key expiryDate lands
     * in expiryDateNormal further down. Renaming a property keeps its mapping, because Gson
     * follows the annotation.
     */
    @SerializedName("expiryDateInTimestamp")
    @Expose
     var expiryDate: String? = null

    @SerializedName("allDayActualData")
    @Expose
     var allDayActualData: String? = null

    @SerializedName("allDayAvailableData")
    @Expose
     var allDayAvailableData: String? = null

    @SerializedName("allDayAvailableLteData")
    @Expose
     var allDayAvailableLteData: String? = null

    @SerializedName("unlimitedLteAllDayData")
    @Expose
     var isUnlimitedLteAllDayData: Boolean = false

    @SerializedName("offnetActualLtevoice")
    @Expose
     var offnetActualLtevoice: String? = null

    @SerializedName("offnetAvailableLtevoice")
    @Expose
     var offNetAvailableLteVoice: String? = null

    @SerializedName("unlimitedWimaxData")
    @Expose
     var isUnlimitedWimaxData: Boolean = false

    @SerializedName("unlimitedWimaxVoice")
    @Expose
     var isUnlimitedWimaxVoice: Boolean = false

    @SerializedName("unlimitedLteVoice")
    @Expose
     var isUnlimitedLteVoice: Boolean = false

    @SerializedName("unlimitedLteSms")
    @Expose
     var isUnlimitedLteSms: Boolean = false

    @SerializedName("unlimitedWimaxSms")
    @Expose
     var isUnlimitedWimaxSms: Boolean = false

    @SerializedName("unlimitedLteData")
    @Expose
     var isUnlimitedLteData: Boolean = false

    @SerializedName("allDayActualLteData")
    @Expose
     var allDayActualLteData: String? = null

    @SerializedName("countryCodes")
    @Expose
     var countryCodes: String? = null

    @SerializedName("roamingOperatorName")
    @Expose
     var roamingOperatorName: String? = null

    /**
     * Receives the JSON key expiryDate, not the expiryDate property above.
     */
    @SerializedName("expiryDate")
    @Expose
     var expiryDateNormal: String? = null

     /**
      * These flags and counters carry no annotations, so they keep false, zero or 0.0 unless other
      * code or the parcel sets them.
      */
     var isMonthly: Boolean = false
     var isWeekly: Boolean = false
     var isDaily: Boolean = false
     var remainingDayOfAddOns: Long = 0
     var remainingHoursOfDailyAddOns: Long = 0
     var isRoamingAddOn: Boolean = false
     var usedDataValue: Double = 0.0
     var balanceDataValue: Double = 0.0
     var usedDataInPercentage: Int= 0

    /**
     * Mirrors writeToParcel read for read, in one fixed sequence: strings, one byte per boolean,
     * two longs, two doubles and an int. A new field must go at the same position on both sides,
     * or every later value is misread.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        activationDate = parcel.readString()
        expiryDate = parcel.readString()
        allDayActualData = parcel.readString()
        allDayAvailableData = parcel.readString()
        allDayAvailableLteData = parcel.readString()
        // Each boolean comes back from one byte: a written 1 gives true and a 0 gives false.
        isUnlimitedLteAllDayData = parcel.readByte() != 0.toByte()
        offnetActualLtevoice = parcel.readString()
        offNetAvailableLteVoice = parcel.readString()
        isUnlimitedWimaxData = parcel.readByte() != 0.toByte()
        isUnlimitedWimaxVoice = parcel.readByte() != 0.toByte()
        isUnlimitedLteVoice = parcel.readByte() != 0.toByte()
        isUnlimitedLteSms = parcel.readByte() != 0.toByte()
        isUnlimitedWimaxSms = parcel.readByte() != 0.toByte()
        isUnlimitedLteData = parcel.readByte() != 0.toByte()
        allDayActualLteData = parcel.readString()
        countryCodes = parcel.readString()
        roamingOperatorName = parcel.readString()
        expiryDateNormal = parcel.readString()
        isMonthly = parcel.readByte() != 0.toByte()
        isWeekly = parcel.readByte() != 0.toByte()
        isDaily = parcel.readByte() != 0.toByte()
        // Read as longs to match writeLong. Reading an int here would misalign all later values.
        remainingDayOfAddOns = parcel.readLong()
        remainingHoursOfDailyAddOns = parcel.readLong()
        // Read here, between the day and hour counters and isRoamingAddOn, to match where it was
        // written rather than where it is declared.
        formattedDate = parcel.readString()
        isRoamingAddOn = parcel.readByte() != 0.toByte()
        usedDataValue = parcel.readDouble()
        balanceDataValue = parcel.readDouble()
        usedDataInPercentage = parcel.readInt()
        displayUsedDataValue = parcel.readString()
        displayBalanceDataValue = parcel.readString()
        addOnDisplayTitle = parcel.readString()



    }

    /**
     * Writes 32 values. That count and order are the contract with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(activationDate)
        parcel.writeString(expiryDate)
        parcel.writeString(allDayActualData)
        parcel.writeString(allDayAvailableData)
        parcel.writeString(allDayAvailableLteData)
        parcel.writeByte(if (isUnlimitedLteAllDayData) 1 else 0)
        parcel.writeString(offnetActualLtevoice)
        parcel.writeString(offNetAvailableLteVoice)
        parcel.writeByte(if (isUnlimitedWimaxData) 1 else 0)
        parcel.writeByte(if (isUnlimitedWimaxVoice) 1 else 0)
        parcel.writeByte(if (isUnlimitedLteVoice) 1 else 0)
        parcel.writeByte(if (isUnlimitedLteSms) 1 else 0)
        parcel.writeByte(if (isUnlimitedWimaxSms) 1 else 0)
        parcel.writeByte(if (isUnlimitedLteData) 1 else 0)
        parcel.writeString(allDayActualLteData)
        parcel.writeString(countryCodes)
        parcel.writeString(roamingOperatorName)
        parcel.writeString(expiryDateNormal)
        parcel.writeByte(if (isMonthly) 1 else 0)
        parcel.writeByte(if (isWeekly) 1 else 0)
        parcel.writeByte(if (isDaily) 1 else 0)
        parcel.writeLong(remainingDayOfAddOns)
        parcel.writeLong(remainingHoursOfDailyAddOns)
        parcel.writeString(formattedDate)
        parcel.writeByte(if (isRoamingAddOn) 1 else 0)
        parcel.writeDouble(usedDataValue)
        parcel.writeDouble(balanceDataValue)
        parcel.writeInt(usedDataInPercentage)
        parcel.writeString(displayUsedDataValue)
        parcel.writeString(displayBalanceDataValue)
        parcel.writeString(addOnDisplayTitle)


    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild entries, for example from a Bundle.
     * createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AddonSummaryList> {
        override fun createFromParcel(parcel: Parcel): AddonSummaryList {
            return AddonSummaryList(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AddonSummaryList?> {
            return arrayOfNulls(size)
        }
    }


}
