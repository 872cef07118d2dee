/*
 * Describes one device filter group, made of a name and its list of options, which Gson parses and
 * which travels through a Parcel. Reads mirror the writeToParcel order: name, then the typed
 * option list, then the flag byte.
 */
package my.yes.myyes4g.webservices.response.yesshop.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ResponseDeviceFilter() : Parcelable {

    constructor(parcel: Parcel) : this() {
        optionName = parcel.readString()
        // Option's companion acts as the Creator, so each element is rebuilt through Option's
        // parcel constructor. A null list written by writeTypedList reads back as null.
        optionList = parcel.createTypedArrayList(Option)
        isSubFilterDataSet = parcel.readByte() != 0.toByte()
    }

    @SerializedName("option_name")
    var optionName: String? = ""
    @SerializedName("option_list")
    var optionList: List<Option>? =
        null

    var isSubFilterDataSet: Boolean = false
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionName)
        parcel.writeTypedList(optionList)
        parcel.writeByte(if (isSubFilterDataSet) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseDeviceFilter> {
        override fun createFromParcel(parcel: Parcel): ResponseDeviceFilter {
            return ResponseDeviceFilter(parcel)
        }

        override fun newArray(size: Int): Array<ResponseDeviceFilter?> {
            return arrayOfNulls(size)
        }
    }
}
