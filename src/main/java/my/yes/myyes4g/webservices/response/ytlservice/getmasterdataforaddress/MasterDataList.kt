/*
 * Groups one masterType with its MasterList entries; Gson fills it, and Android parcels it by
 * writing the type string and then the list.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MasterDataList() : Parcelable {

    @SerializedName("masterType")
    var masterType: String? = ""

    @SerializedName("masterList")
    var masterList: List<MasterList>? = null

    constructor(parcel: Parcel) : this() {
        masterType = parcel.readString()
        // Rebuilds each element through MasterList.CREATOR; a null list written by writeTypedList
        // comes back as null, not empty.
        masterList = parcel.createTypedArrayList(MasterList.CREATOR)
    }

    /**
     * The order must match the Parcel constructor: the type first, then the list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(masterType)
        parcel.writeTypedList(masterList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterDataList> {
        override fun createFromParcel(parcel: Parcel): MasterDataList {
            return MasterDataList(parcel)
        }

        override fun newArray(size: Int): Array<MasterDataList?> {
            return arrayOfNulls(size)
        }
    }

}
