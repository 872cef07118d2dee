/*
 * Models one color variant of a device, with its name, code, the capacities offered in that color
 * and its images, and moves it through an Android Parcel. writeToParcel writes the two strings and
 * then two optional lists, each introduced by an int marker and, when present, a size followed by
 * the items. createFromParcel reads them back in the same order through Capacity.CREATOR and
 * ColorImage.CREATOR. Because Capacity in turn nests DeviceBundleMap, one DeviceColor parcel
 * carries the whole tree of color, capacities and bundles.
 */
package my.yes.myyes4g.webservices.response.yesshop.productviewbybundles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

class DeviceColor(@field:SerializedName("device_color_name")
                  var deviceColorName: String? = "",
                  @field:SerializedName("device_color_code")
                  var deviceColorCode: String? = "",
                  @field:SerializedName("capacity_list")
                  var capacityList: List<Capacity>? = null,
                  @field:SerializedName("color_image_list")
                  var colorImageList: List<ColorImage>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceColorName)
        parcel.writeString(deviceColorCode)
        val capacityList = this.capacityList
        // A null capacity list costs one 0 int, and control falls through because the image list
        // still has to be written after it.
        if (capacityList == null) {
            parcel.writeInt(0)
        } else {
            // Writes the presence marker and the list size, then yields the items
            val iterator = TextFormatter2.writeListHeader(parcel, 1, capacityList)
            while (iterator.hasNext()) {
                (iterator.next() as Capacity).writeToParcel(parcel, flags)
            }
        }
        val colorImageList = this.colorImageList
        // The return skips nothing while the image list is the last field; a field added after it
        // would go unwritten whenever the list is null.
        if (colorImageList == null) {
            parcel.writeInt(0)
            return
        }
        val iterator = TextFormatter2.writeListHeader(parcel, 1, colorImageList)
        while (iterator.hasNext()) {
            (iterator.next() as ColorImage).writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceColor> {
        override fun createFromParcel(parcel: Parcel): DeviceColor {
            val deviceColorName = parcel.readString()
            val deviceColorCode = parcel.readString()
            // For example, marker 1 with size 3 reads three Capacity entries, each with its own
            // nested bundle list, before the image marker is reached.
            val capacityList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Capacity>(size)
                var i = 0
                // Each call reads one item into the list and returns the next index
                while (i != size) {
                    i = TextFormatter2.readListItem(Capacity.CREATOR, parcel, list, i, 1)
                }
                list
            }
            // Null and empty stay distinct: marker 0 gives null, while marker 1 with size 0 gives
            // an empty list.
            val colorImageList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<ColorImage>(size)
                var i = 0
                while (i != size) {
                    i = TextFormatter2.readListItem(ColorImage.CREATOR, parcel, list, i, 1)
                }
                list
            }
            return DeviceColor(deviceColorName, deviceColorCode, capacityList, colorImageList)
        }

        override fun newArray(size: Int): Array<DeviceColor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceColor> = Creator()
    }
}
