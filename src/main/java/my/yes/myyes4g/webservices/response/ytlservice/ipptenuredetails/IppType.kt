/*
 * Tenure option for an instalment plan, read from JSON by Gson and passed between Android
 * components through its hand-written Parcelable code.
 */
package my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class IppType() : Parcelable {
    @SerializedName("ippTenureTypeDisplay")
    var ippTenureTypeDisplay: String? = ""

    @SerializedName("ippTenureType")
    var ippTenureType: Long = 0

    /**
     * Reads the Long and then the String, the same order writeToParcel writes them; swapping
     * either side would misread the Parcel.
     */
    constructor(parcel: Parcel) : this() {
        ippTenureType = parcel.readLong()
        ippTenureTypeDisplay = parcel.readString()
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ippTenureType)
        parcel.writeString(ippTenureTypeDisplay)
    }

    /**
     * Android finds this object through the CREATOR name to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<IppType> {
        override fun createFromParcel(parcel: Parcel): IppType {
            return IppType(parcel)
        }

        override fun newArray(size: Int): Array<IppType?> {
            return arrayOfNulls(size)
        }
    }
}
