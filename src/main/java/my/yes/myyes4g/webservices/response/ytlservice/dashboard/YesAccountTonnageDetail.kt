/*
 * Groups one account's usage into voice, data and hotspot categories, each with an optional
 * summary and an optional list of SubscribedAddonsDetails, plus a roaming-pass flag and a list of
 * RoamingDataSummary. Gson fills it from JSON, and it is passed between Android components as a
 * Parcelable. writeToParcel writes each nullable value behind a 0/1 presence marker and passes
 * element serialisation to each nested type's own writeToParcel. createFromParcel reads the same
 * sequence back through each nested type's CREATOR. Round-tripping works only if both sides keep
 * the same order and each nested type reads exactly what it wrote.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null or false, so an object built with no arguments parcels as a run
 * of 0 markers.
 */
class YesAccountTonnageDetail(
    @SerializedName("voiceSummary")
    var voiceSummary: DataAndAddonsUsageSummary? = null,
    @SerializedName("dataSummary")
    var dataSummary: DataAndAddonsUsageSummary? = null,
    @SerializedName("hotspotDataSummary")
    var hotspotDataSummary: DataAndAddonsUsageSummary? = null,
    @SerializedName("voiceList")
    var voiceList: List<SubscribedAddonsDetails>? = null,
    @SerializedName("dataList")
    var dataList: List<SubscribedAddonsDetails>? = null,
    @SerializedName("hotspotList")
    var hotspotList: List<SubscribedAddonsDetails>? = null,
    @SerializedName("roamingPassEnabled")
    var roamingPassEnabled: Boolean = false,
    @SerializedName("roamingDataSummaryList")
    var roamingDataSummaryList: List<RoamingDataSummary>? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag; lists also carry their size.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null voiceSummary with a present dataSummary writes 0, then 1, then
        // dataSummary's own fields.
        if (voiceSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // voiceSummary is a mutable property, so Kotlin cannot smart-cast it after the null
            // check, and !! re-reads it.
            voiceSummary!!.writeToParcel(dest, flags)
        }
        if (dataSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dataSummary!!.writeToParcel(dest, flags)
        }
        if (hotspotDataSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hotspotDataSummary!!.writeToParcel(dest, flags)
        }
        // A list writes marker 1, then its size, then each element. A two-item voiceList gives 1,
        // 2, item0, item1. An empty list gives 1, 0 and comes back empty, not null.
        if (voiceList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(voiceList!!.size)
            for (item in voiceList!!) {
                // Elements get no marker of their own, so the reader must read exactly size
                // elements, one after another.
                item.writeToParcel(dest, flags)
            }
        }
        if (dataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dataList!!.size)
            for (item in dataList!!) {
                item.writeToParcel(dest, flags)
            }
        }
        if (hotspotList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hotspotList!!.size)
            for (item in hotspotList!!) {
                item.writeToParcel(dest, flags)
            }
        }
        // This flag sits between hotspotList and roamingDataSummaryList, and the reader reads it
        // at that same point.
        dest.writeInt(if (roamingPassEnabled) 1 else 0)
        if (roamingDataSummaryList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(roamingDataSummaryList!!.size)
            for (item in roamingDataSummaryList!!) {
                // RoamingDataSummary writes its own fields here, and its CREATOR must consume
                // exactly those fields.
                item.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Each read advances the parcel position, so every value is read into a local in write order
     * before the object is constructed.
     */
    class Creator : Parcelable.Creator<YesAccountTonnageDetail> {
        override fun createFromParcel(parcel: Parcel): YesAccountTonnageDetail {
            // A 0 marker yields null. Any other value makes the nested CREATOR read the summary
            // from the current position.
            val voiceSummary: DataAndAddonsUsageSummary? =
                if (parcel.readInt() == 0) null else DataAndAddonsUsageSummary.CREATOR.createFromParcel(parcel)
            val dataSummary: DataAndAddonsUsageSummary? =
                if (parcel.readInt() == 0) null else DataAndAddonsUsageSummary.CREATOR.createFromParcel(parcel)
            val hotspotDataSummary: DataAndAddonsUsageSummary? =
                if (parcel.readInt() == 0) null else DataAndAddonsUsageSummary.CREATOR.createFromParcel(parcel)

            // After the marker, the size is read and the loop runs until i equals size. A size of
            // 0 skips the loop and yields an empty list.
            val voiceList: ArrayList<SubscribedAddonsDetails>? =
                if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    val list = ArrayList<SubscribedAddonsDetails>(size)
                    var i = 0
                    while (i != size) {
                        list.add(SubscribedAddonsDetails.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }

            val dataList: ArrayList<SubscribedAddonsDetails>? =
                if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    val list = ArrayList<SubscribedAddonsDetails>(size)
                    var i = 0
                    while (i != size) {
                        list.add(SubscribedAddonsDetails.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }

            val hotspotList: ArrayList<SubscribedAddonsDetails>? =
                if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    val list = ArrayList<SubscribedAddonsDetails>(size)
                    var i = 0
                    while (i != size) {
                        list.add(SubscribedAddonsDetails.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }

            // Any nonzero int becomes true, matching the 1/0 written for roamingPassEnabled.
            val roamingPassEnabled = parcel.readInt() != 0

            // Same marker, size and element pattern as the other lists, with elements built by
            // RoamingDataSummary.CREATOR.
            val roamingDataSummaryList: ArrayList<RoamingDataSummary>? =
                if (parcel.readInt() == 0) null else run {
                    val size = parcel.readInt()
                    val list = ArrayList<RoamingDataSummary>(size)
                    var i = 0
                    while (i != size) {
                        list.add(RoamingDataSummary.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }

            // The ArrayList locals are stored in the List-typed properties.
            return YesAccountTonnageDetail(
                voiceSummary = voiceSummary,
                dataSummary = dataSummary,
                hotspotDataSummary = hotspotDataSummary,
                voiceList = voiceList,
                dataList = dataList,
                hotspotList = hotspotList,
                roamingPassEnabled = roamingPassEnabled,
                roamingDataSummaryList = roamingDataSummaryList
            )
        }

        /**
         * Gives the framework a typed array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<YesAccountTonnageDetail?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YesAccountTonnageDetail> = Creator()
    }
}
