/*
 * Models one add-on category and its package list, filled from JSON and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk the same
 * layout. That layout is the category string, then an int flag that is 0 when the list is null,
 * and otherwise a size followed by each AddonPackageInfoList written by its own writeToParcel. The
 * same layout nests inside ResponseGetAddOnsListDetails, so changing it here shifts every value
 * read after it there.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName
import unnamed.TextFormatter2

class AddonListByCategory(
  @SerializedName("addonCategoryType")
  var addonCategoryType: String? = null,
  @SerializedName("addonPackageInfoList")
  var addonPackageInfoList: List<AddonPackageInfoList>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addonCategoryType)
        val addonPackageInfoList = addonPackageInfoList

        // A null list is written as a lone 0, which the reader maps back to null; an empty list
        // still goes through writeListHeader.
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
        val CREATOR: Creator<AddonListByCategory> =
            object : Creator<AddonListByCategory> {
                override fun createFromParcel(parcel: Parcel): AddonListByCategory {
                    val addonCategoryType: String? = parcel.readString()
                    val addonPackageInfoList =
                        if (parcel.readInt() == 0) null
                        else parcel
                          .readInt()
                          .let { size ->
                              ArrayList<AddonPackageInfoList?>(
                                size
                              )
                                  .apply {
                                      // The list is filled by replacing index with whatever
                                      // TextFormatter2.readParcelableInto returns, and the loop
                                      // ends only when that value equals size, so for a size of 3
                                      // the returned index has to land on 3 exactly.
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
                    // This cast is unchecked because generic types are erased, so it does not
                    // verify that no element is null.
                    return AddonListByCategory(
                      addonCategoryType,
                      addonPackageInfoList as List<AddonPackageInfoList>?
                    )
                }

                override fun newArray(size: Int): Array<AddonListByCategory?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
