/*
 * Carries the outage details reply: a Gson-mapped Data list of OutageData, planned and unplanned
 * Outage lists, and three network flags, all parcelable. Writing and reading follow one fixed
 * layout: the three lists in order, each with its own null flag and size, then the three booleans
 * as ints. Nested items are written inline without a type marker, so reading builds them through
 * the element CREATOR calls. Any change to field order must be made on both sides.
 */
package my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResponseOutageDetails(
    @SerializedName("Data") var data: List<OutageData>? = null,
    var plannedOutages: List<Outage>? = null,
    var unPlannedOutages: List<Outage>? = null,
    var is4GOutage: Boolean = false,
    var is5GOutage: Boolean = false,
    var is4GAnd5GOutageBoth: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    // Each null list is written as 0; otherwise 1, the size, then each item.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each property is copied into a local so it can be smart cast after the null check, which
        // vars do not allow.
        val data = data
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(data.size)
            for (item in data) item.writeToParcel(this, flags)
        }
        val plannedOutages = plannedOutages
        if (plannedOutages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(plannedOutages.size)
            for (outage in plannedOutages) outage.writeToParcel(this, flags)
        }
        val unPlannedOutages = unPlannedOutages
        if (unPlannedOutages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(unPlannedOutages.size)
            for (outage in unPlannedOutages) outage.writeToParcel(this, flags)
        }
        // Booleans are stored as ints, 1 for true and 0 for false.
        writeInt((if (is4GOutage) 1 else 0))
        writeInt((if (is5GOutage) 1 else 0))
        writeInt((if (is4GAnd5GOutageBoth) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseOutageDetails> =
            object : Parcelable.Creator<ResponseOutageDetails> {
                override fun createFromParcel(parcel: Parcel): ResponseOutageDetails {
                    // Reads the Data list first, matching the write order; each OutageData in turn
                    // reads its own header and Outage items, so an empty list reads only 1 then 0.
                    val data = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<OutageData>(size).apply {
                            repeat(size) { add(OutageData.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    val plannedOutages = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Outage>(size).apply {
                            repeat(size) { add(Outage.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    val unPlannedOutages = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Outage>(size).apply {
                            repeat(size) { add(Outage.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    // Kotlin evaluates arguments left to right, so the three readInt calls consume
                    // the 4G, 5G and both flags in the order they were written; any nonzero value
                    // reads as true.
                    return ResponseOutageDetails(
                        data,
                        plannedOutages,
                        unPlannedOutages,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<ResponseOutageDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
