/*
 * Holds the roaming-details response that Gson fills from JSON by the serialized names, and lets
 * it move between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and the private Parcel constructor reads them back in exactly that order, so the two must
 * change together. Each nested list is written as a presence flag and a size, followed by its
 * elements. Each element is written by its own writeToParcel and read back by its own CREATOR,
 * from RoamingDataSummary and UpcomingPassData in this package.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, which
 * lets Gson keep these defaults for keys missing from the JSON.
 */
class ResponseRoamingDetails(
    @field:SerializedName("responseCode")
    var responseCode: String? = "",
    @field:SerializedName("responseMessage")
    var responseMessage: String? = "",
    @field:SerializedName("displayResponseMessage")
    var displayResponseMessage: String? = "",
    @field:SerializedName("errorDescription")
    var errorDescription: String? = "",
    @field:SerializedName("errorCode")
    var errorCode: String? = "",
    @field:SerializedName("roamingActivated")
    var roamingActivated: Boolean = false,
    @field:SerializedName("depositRequired")
    var depositRequired: Boolean = false,
    @field:SerializedName("depositAmount")
    var depositAmount: Double = 0.0,
    @field:SerializedName("roamingPassName")
    var roamingPassName: String? = "",
    @field:SerializedName("roamingPassEnabled")
    var roamingPassEnabled: Boolean = false,
    @field:SerializedName("roamingDataSummaryList")
    var roamingDataSummaryList: MutableList<RoamingDataSummary>? = null,
    @field:SerializedName("upcomingRoamingPassList")
    var upcomingRoamingPassList: MutableList<UpcomingPassData>? = null,
    @field:SerializedName("currentTimestamp")
    var currentTimestamp: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseRoamingDetails> = ResponseRoamingDetails.Creator()
    }

    class Creator : Parcelable.Creator<ResponseRoamingDetails> {
        override fun createFromParcel(source: Parcel): ResponseRoamingDetails {
            return ResponseRoamingDetails(source)
        }

        /**
         * Returns an array of the requested size holding only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ResponseRoamingDetails?> {
            return arrayOfNulls(size)
        }
    }

    //for Parcelable
    private constructor(parcel: Parcel) : this(
        responseCode = parcel.readString(),
        responseMessage = parcel.readString(),
        displayResponseMessage = parcel.readString(),
        errorDescription = parcel.readString(),
        errorCode = parcel.readString(),
        roamingActivated = (parcel.readInt()!=0),
        depositRequired = (parcel.readInt()!=0),
        depositAmount = parcel.readDouble(),
        roamingPassName = parcel.readString(),
        roamingPassEnabled = (parcel.readInt()!=0),
        // presence flag, then element count, then each element
        roamingDataSummaryList = if (parcel.readInt()==0) null else parcel.readInt().let { size -> ArrayList<RoamingDataSummary>(size).also { list -> repeat(size) { list.add(RoamingDataSummary.CREATOR.createFromParcel(parcel)) } } },
        upcomingRoamingPassList = if (parcel.readInt()==0) null else parcel.readInt().let { size -> ArrayList<UpcomingPassData>(size).also { list -> repeat(size) { list.add(UpcomingPassData.CREATOR.createFromParcel(parcel)) } } },
        currentTimestamp = parcel.readString()
    )

    /**
     * Zero means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field; one
     * mismatch shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.let {
            it.writeString(responseCode)
            it.writeString(responseMessage)
            it.writeString(displayResponseMessage)
            it.writeString(errorDescription)
            it.writeString(errorCode)
            // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
            it.writeInt((if(roamingActivated) 1 else 0))
            it.writeInt((if(depositRequired) 1 else 0))
            it.writeDouble(depositAmount)
            it.writeString(roamingPassName)
            it.writeInt((if(roamingPassEnabled) 1 else 0))
            // The mutable property is copied to a local so the null check can smart-cast it, which
            // Kotlin does not do for a var property.
            val roamingDataSummaryList = this.roamingDataSummaryList
            // A null list writes a single 0, while an empty list writes 1 then 0, so null and
            // empty stay distinct after unparceling. For example, a list of two writes 1, 2, then
            // two element payloads.
            if (roamingDataSummaryList == null){
                it.writeInt(0)
            }else{
                it.writeInt(1)
                it.writeInt(roamingDataSummaryList.size)
                for(x in roamingDataSummaryList){
                    // Elements are written inline with no type tag, so the reader must already
                    // know the element type and calls RoamingDataSummary.CREATOR itself.
                    x.writeToParcel(dest, flags)
                }
            }
            val upcomingRoamingPassList = this.upcomingRoamingPassList
            if (upcomingRoamingPassList == null){
                it.writeInt(0)
            }else{
                it.writeInt(1)
                it.writeInt(upcomingRoamingPassList.size)
                for(x in upcomingRoamingPassList){
                    x.writeToParcel(dest, flags)
                }
            }
            // Written last, matching the final read in the constructor.
            it.writeString(currentTimestamp)
        }
    }
}
