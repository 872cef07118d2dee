/*
 * One roaming data entry inside the roaming-details response, parsed by Gson and carried through a
 * Parcel inside its parent's list. Its parcel layout is two strings, then dataSummary behind a
 * single presence flag, then dataList behind a presence flag and a count, then a boolean as an int
 * and a timestamp string. The private constructor reads the same sequence, so writer and reader
 * must be edited as a pair. The last two properties have no SerializedName, yet they are parcelled
 * like the rest.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.ytlservice.dashboard.DataAndAddonsUsageSummary
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.SubscribedAddonsDetails

import com.google.gson.annotations.SerializedName

class RoamingDataSummary(
    @field:SerializedName("displayName")
    var displayName: String? = "",
    @field:SerializedName("passName")
    var passName: String? = "",

    @field:SerializedName("dataSummary")
    var dataSummary: DataAndAddonsUsageSummary? = null,

    @field:SerializedName("dataList")
    var dataList: MutableList<SubscribedAddonsDetails>? = null,

    var displayRelativeTime: Boolean = false,
    var currentTimestamp: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoamingDataSummary> = RoamingDataSummary.Creator()
    }

    class Creator : Parcelable.Creator<RoamingDataSummary> {
        override fun createFromParcel(source: Parcel): RoamingDataSummary {
            return RoamingDataSummary(source)
        }

        override fun newArray(size: Int): Array<RoamingDataSummary?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; this constructor consumes bytes from the
     * shared parent parcel, so any misread corrupts the sibling entries after it.
     */
    private constructor(parcel: Parcel): this(
        displayName = parcel.readString(),
        passName = parcel.readString(),
        dataSummary = if (parcel.readInt()==0) null else DataAndAddonsUsageSummary.CREATOR.createFromParcel(parcel),
        // presence flag, then element count, then each element
        dataList = if (parcel.readInt()==0) null else parcel.readInt().let { size -> ArrayList<SubscribedAddonsDetails>(size).also { list -> repeat(size) { list.add(SubscribedAddonsDetails.CREATOR.createFromParcel(parcel)) } } },
        displayRelativeTime = (parcel.readInt()!=0),
        currentTimestamp = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Called by ResponseRoamingDetails for each list element, writing directly into the parent's
     * parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.let {
            it.writeString(displayName)
            it.writeString(passName)
            // A single object needs only a presence int and no size; the reader checks the same
            // int before calling DataAndAddonsUsageSummary.CREATOR.
            if (dataSummary == null){
                it.writeInt(0)
            }else{
                it.writeInt(1)
                // The !! is needed because a mutable property cannot be smart-cast after the null
                // check. This branch runs only when that check found a value.
                dataSummary!!.writeToParcel(dest, flags)
            }
            // Copied to a local so the null check smart-casts; a null list writes 0, while a list
            // of three writes 1, 3, then three entries.
            val dataList = this.dataList
            if (dataList == null){
                it.writeInt(0)
            }else{
                it.writeInt(1)
                it.writeInt(dataList.size)
                for(x in dataList){
                    x.writeToParcel(dest, flags)
                }
            }
            // Written as 1 for true and 0 for false.
            it.writeInt((if(displayRelativeTime) 1 else 0))
            it.writeString(currentTimestamp)
        }
    }

}
