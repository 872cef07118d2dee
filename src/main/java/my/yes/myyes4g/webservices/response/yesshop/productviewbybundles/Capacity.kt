/*
 * Holds one storage capacity option of a device, as parsed from the JSON keys named in the
 * annotations, and flattens it into an Android Parcel so it can be passed between components.
 * writeToParcel emits the long id, five strings and then the nested DeviceBundleMap list.
 * Creator.createFromParcel reads the same fields back in the same order, so adding, removing or
 * reordering a field means changing both methods together. Each list element is written by
 * DeviceBundleMap.writeToParcel and read back through DeviceBundleMap.CREATOR.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

/**
 * Every constructor parameter has a default, so the class can be built with no arguments; the
 * strings start empty and the list starts as null.
 */
class Capacity(@field:SerializedName("id")
               var id: Long = 0L,
               @field:SerializedName("dc_part_no")
               var dcPartNo: String? = "",
               @field:SerializedName("capacity_name")
               var capacityName: String? = "",
               @field:SerializedName("dc_lowest_selling_price")
               var dcLowestSellingPrice: String? = "",
               @field:SerializedName("dc_capacity_rrp")
               var dcCapacityRrp: String? = "",
               @field:SerializedName("dc_status")
               var dcStatus: String? = "",
               @field:SerializedName("device_bundle_map_list")
               var deviceBundleMapList: List<DeviceBundleMap>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(dcPartNo)
        parcel.writeString(capacityName)
        parcel.writeString(dcLowestSellingPrice)
        parcel.writeString(dcCapacityRrp)
        parcel.writeString(dcStatus)
        val deviceBundleMapList = this.deviceBundleMapList
        // A null list is written as a single 0 marker with no size, and createFromParcel turns
        // that 0 back into null rather than an empty list. The early return skips nothing only
        // while the list is the last field.
        if (deviceBundleMapList == null) {
            parcel.writeInt(0)
            return
        }
        // Writes the presence marker and the list size, then yields the items
        val iterator = TextFormatter2.writeListHeader(parcel, 1, deviceBundleMapList)
        while (iterator.hasNext()) {
            (iterator.next() as DeviceBundleMap).writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Capacity> {
        override fun createFromParcel(parcel: Parcel): Capacity {
            val id = parcel.readLong()
            val dcPartNo = parcel.readString()
            val capacityName = parcel.readString()
            val dcLowestSellingPrice = parcel.readString()
            val dcCapacityRrp = parcel.readString()
            val dcStatus = parcel.readString()
            // Any nonzero marker means a size follows. For example, marker 1 then size 2 leads to
            // two DeviceBundleMap reads, while marker 1 then size 0 gives an empty list rather
            // than null.
            val deviceBundleMapList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<DeviceBundleMap>(size)
                var i = 0
                // Each call reads one item into the list and returns the next index
                while (i != size) {
                    i = TextFormatter2.readListItem(DeviceBundleMap.CREATOR, parcel, list, i, 1)
                }
                list
            }
            return Capacity(id, dcPartNo, capacityName, dcLowestSellingPrice, dcCapacityRrp, dcStatus,
                    deviceBundleMapList)
        }

        override fun newArray(size: Int): Array<Capacity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Capacity> = Creator()
    }
}
