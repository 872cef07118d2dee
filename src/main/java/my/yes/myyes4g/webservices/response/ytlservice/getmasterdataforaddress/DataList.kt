/*
 * Code and value pair at the bottom of the master data tree, filled by Gson and carried through a
 * Parcel by Android.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DataList() : Parcelable {
    @SerializedName("masterCode")
    var masterCode: String? = ""

    @SerializedName("masterValue")
    var masterValue: String? = ""

    /**
     * Reads in the same order writeToParcel writes, masterCode then masterValue; swapping the two
     * reads would swap the values.
     */
    constructor(parcel: Parcel) : this() {
        masterCode = parcel.readString()
        masterValue = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(masterCode)
        parcel.writeString(masterValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field it uses to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DataList> {
        override fun createFromParcel(parcel: Parcel): DataList {
            return DataList(parcel)
        }

        override fun newArray(size: Int): Array<DataList?> {
            return arrayOfNulls(size)
        }
    }

}
