/*
 * Models one service-type group of add-on packages, read from JSON and passed between Android
 * components as a Parcelable. It uses the same parcel layout as AddonListByCategory: a string, a
 * list-presence int, then a size and the elements. ResponseGetAddOnsListDetails writes a list of
 * these with writeTypedList and reads it back with createTypedArrayList, which call writeToParcel
 * and CREATOR for each element.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

class AddonListServiceType(
  @SerializedName("serviceTypeCategory")
  var serviceTypeCategory: String? = null,
  @SerializedName("addonPackageInfoList")
  var addonPackageInfoList: List<AddonPackageInfoList>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order that createFromParcel reads back one for one, so a new field
     * has to be added at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceTypeCategory)
        val addonPackageInfoList = addonPackageInfoList

        // Returning right after the 0 writes nothing more for this object, which matches the
        // reader's null branch that reads no size.
        if (addonPackageInfoList == null) {
            dest.writeInt(0)
            return
        }
        // writes the presence flag and list header, then yields the elements
        val iterator = TextFormatter2.writeListHeader(dest, 1, addonPackageInfoList)
        while (iterator.hasNext()) {
            (iterator.next() as AddonPackageInfoList).writeToParcel(
              dest,
              flags
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<AddonListServiceType> =
            object : Creator<AddonListServiceType> {
                override fun createFromParcel(parcel: Parcel): AddonListServiceType {
                    val serviceTypeCategory: String? = parcel.readString()
                    val addonPackageInfoList =
                        if (parcel.readInt() == 0) null
                        else parcel
                          .readInt()
                          .let { size ->
                              ArrayList<AddonPackageInfoList>(
                                size
                              )
                                  .apply {
                                      // index takes the value TextFormatter2.readParcelableInto
                                      // returns, so the loop stops only when that value equals
                                      // size; a size of 0 skips the loop and yields an empty list.
                                      var index = 0
                                      while (index != size)
                                          index =
                                              TextFormatter2.readParcelableInto(
                                                AddonPackageInfoList.CREATOR,
                                                parcel,
                                                this,
                                                index,
                                                1
                                              )
                                  }
                          }
                    return AddonListServiceType(
                      serviceTypeCategory,
                      addonPackageInfoList as List<AddonPackageInfoList>?
                    )
                }

                override fun newArray(size: Int): Array<AddonListServiceType?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
