/*
 * Groups an account's voice, data and hotspot usage summaries, the add-on lists for each category,
 * roaming pass state and a list of roaming data summaries. Gson fills the nested objects and lists
 * from JSON. Parcelling delegates to each nested type's own writeToParcel and creator. As a
 * result, a field change in a nested class also changes how this object parcels, and the outer
 * read and write orders must stay matched as well.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidpostpaidaccounttonagedetals

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary

class YesAccountTonnageDetail() : Parcelable {
    /**
     * Each nested object and list starts as null, so callers must handle a category the response
     * left out.
     */
    @Expose
    @SerializedName("voiceSummary")
    var voiceSummary: DataAndAddonsUsageSummary? = null

    @Expose
    @SerializedName("dataSummary")
    var dataSummary: DataAndAddonsUsageSummary? = null

    @Expose
    @SerializedName("hotspotDataSummary")
    var hotspotDataSummary: DataAndAddonsUsageSummary? = null

    @Expose
    @SerializedName("voiceList")
    var voiceList: List<SubscribedAddonsDetails>? = null

    @Expose
    @SerializedName("dataList")
    var dataList: List<SubscribedAddonsDetails>? = null

    @Expose
    @SerializedName("hotspotList")
    var hotspotList: List<SubscribedAddonsDetails>? = null

    @Expose
    @SerializedName("roamingPassName")
    var roamingPassName: String? = null

    @Expose
    @SerializedName("roamingPassEnabled")
    var roamingPassEnabled: Boolean = false

    @Expose
    @SerializedName("roamingDataSummaryList")
    var roamingDataSummaryList: List<RoamingDataSummary>? = null

    constructor(parcel: Parcel) : this() {
        // readParcelable needs a class loader to instantiate the nested type, and a null written
        // by writeParcelable reads back as null.
        voiceSummary = parcel.readParcelable(DataAndAddonsUsageSummary::class.java.classLoader)
        dataSummary = parcel.readParcelable(DataAndAddonsUsageSummary::class.java.classLoader)
        hotspotDataSummary =
            parcel.readParcelable(DataAndAddonsUsageSummary::class.java.classLoader)
        // The companion object serves as the creator here. A null list written by writeTypedList
        // comes back as null rather than empty.
        voiceList = parcel.createTypedArrayList(SubscribedAddonsDetails)
        dataList = parcel.createTypedArrayList(SubscribedAddonsDetails)
        hotspotList = parcel.createTypedArrayList(SubscribedAddonsDetails)
        roamingPassName = parcel.readString()
        // The flag byte is 1 for true; any nonzero value reads as true.
        roamingPassEnabled = parcel.readByte() != 0.toByte()
        roamingDataSummaryList = parcel.createTypedArrayList(RoamingDataSummary.CREATOR)
    }

    /**
     * The write order of three summaries, three add-on lists, the pass name, the pass flag and
     * then the roaming list must match the parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(voiceSummary, flags)
        parcel.writeParcelable(dataSummary, flags)
        parcel.writeParcelable(hotspotDataSummary, flags)
        parcel.writeTypedList(voiceList)
        parcel.writeTypedList(dataList)
        parcel.writeTypedList(hotspotList)
        parcel.writeString(roamingPassName)
        parcel.writeByte(if (roamingPassEnabled) 1 else 0)
        parcel.writeTypedList(roamingDataSummaryList)
    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YesAccountTonnageDetail> {
        override fun createFromParcel(parcel: Parcel): YesAccountTonnageDetail {
            return YesAccountTonnageDetail(parcel)
        }

        override fun newArray(size: Int): Array<YesAccountTonnageDetail?> {
            return arrayOfNulls(size)
        }
    }
}
