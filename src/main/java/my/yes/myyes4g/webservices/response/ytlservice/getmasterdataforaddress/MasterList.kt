/*
 * Middle level of the master data tree, a code and value pair plus nested DataList children, read
 * by Gson and passed through a Parcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MasterList() : Parcelable {
    @SerializedName("masterCode")
    var masterCode: String? = ""

    @SerializedName("masterValue")
    var masterValue: String? = ""

    /**
     * Stays null when the JSON has no dataList key.
     */
    @SerializedName("dataList")
    var dataList: List<DataList>? = null


    /**
     * Reads code, value, then the child list, matching writeToParcel exactly; each child is
     * rebuilt by DataList.CREATOR, which reads its own two strings in turn.
     */
    constructor(parcel: Parcel) : this() {
        masterCode = parcel.readString()
        masterValue = parcel.readString()
        dataList = parcel.createTypedArrayList(DataList.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(masterCode)
        parcel.writeString(masterValue)
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterList> {
        override fun createFromParcel(parcel: Parcel): MasterList {
            return MasterList(parcel)
        }

        override fun newArray(size: Int): Array<MasterList?> {
            return arrayOfNulls(size)
        }
    }

}
