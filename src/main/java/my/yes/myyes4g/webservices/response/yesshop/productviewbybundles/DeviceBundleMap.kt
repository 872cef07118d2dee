/*
 * Describes one plan bundle tied to a device capacity, parsed from JSON and passed between Android
 * components as a Parcel. writeToParcel writes three strings, an optional DeviceBundleList, an
 * optional list of UpfrontDeviceBundleMap, two more strings and an optional PlanBundleTypeList.
 * createFromParcel must consume them in exactly this order, since a Parcel carries no field names
 * and one misplaced read shifts every later value. Each optional object and the list start with an
 * int marker that is 0 for null. Capacity nests a list of these, so this layout is embedded inside
 * Capacity's parcel.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

class DeviceBundleMap(@field:SerializedName("contract_type")
                      var contractType: String? = "",
                      @field:SerializedName("bundle_desc")
                      var bundleDesc: String? = "",
                      @field:SerializedName("display_plan_name")
                      var displayPlanName: String? = "",
                      @field:SerializedName("device_bundle_list")
                      var deviceBundleList: DeviceBundleList? = null,
                      @field:SerializedName("upfront_device_bundle_map_list")
                      var upfrontDeviceBundleMapList: List<UpfrontDeviceBundleMap>? = null,
                      @field:SerializedName("plan_bundle_type")
                      var planBundleType: String? = "",
                      @field:SerializedName("bundle_status")
                      var bundleStatus: String? = "",
                      @field:SerializedName("plan_bundle_type_list")
                      var planBundleTypeList: PlanBundleTypeList? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractType)
        parcel.writeString(bundleDesc)
        parcel.writeString(displayPlanName)
        // Single nested objects get a plain 0 or 1 marker written here directly, unlike lists,
        // whose marker comes from the helper together with the size.
        if (deviceBundleList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The ?. is only for the compiler: a var property is not smart-cast after the null
            // check.
            deviceBundleList?.writeToParcel(parcel, flags)
        }
        val upfrontDeviceBundleMapList = this.upfrontDeviceBundleMapList
        // Unlike the last-field lists in Capacity and DeviceColor, this branch cannot return early
        // on null, because three more fields follow the list.
        if (upfrontDeviceBundleMapList == null) {
            parcel.writeInt(0)
        } else {
            // Writes the presence marker and the list size, then yields the items
            val iterator = TextFormatter2.writeListHeader(parcel, 1, upfrontDeviceBundleMapList)
            while (iterator.hasNext()) {
                (iterator.next() as UpfrontDeviceBundleMap).writeToParcel(parcel, flags)
            }
        }
        // These two strings sit after the list, so the reader must finish the whole list before it
        // can reach them.
        parcel.writeString(planBundleType)
        parcel.writeString(bundleStatus)
        if (planBundleTypeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            planBundleTypeList?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceBundleMap> {
        override fun createFromParcel(parcel: Parcel): DeviceBundleMap {
            val contractType = parcel.readString()
            val bundleDesc = parcel.readString()
            val displayPlanName = parcel.readString()
            // Marker 0 gives null; any other value makes DeviceBundleList read its one string
            // next.
            val deviceBundleList = if (parcel.readInt() == 0) null else DeviceBundleList.CREATOR.createFromParcel(parcel)
            val upfrontDeviceBundleMapList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<UpfrontDeviceBundleMap>(size)
                var i = 0
                // Each call reads one item into the list and returns the next index
                while (i != size) {
                    // parcelableCreator resolves the UpfrontDeviceBundleMap creator from the type
                    // argument instead of naming a CREATOR field directly.
                    i = TextFormatter2.readListItem(parcelableCreator<UpfrontDeviceBundleMap>(), parcel, list, i, 1)
                }
                list
            }
            val planBundleType = parcel.readString()
            val bundleStatus = parcel.readString()
            // The test is written as != 0 here rather than == 0, but it matches the writer: marker
            // 1 reads a PlanBundleTypeList and marker 0 gives null.
            val planBundleTypeList =
                    if (parcel.readInt() != 0) PlanBundleTypeList.CREATOR.createFromParcel(parcel) else null
            return DeviceBundleMap(contractType, bundleDesc, displayPlanName, deviceBundleList,
                    upfrontDeviceBundleMapList, planBundleType, bundleStatus, planBundleTypeList)
        }

        override fun newArray(size: Int): Array<DeviceBundleMap?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBundleMap> = Creator()
    }
}
