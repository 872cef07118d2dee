/*
 * Holds one resource entry of an add-on as five nullable strings, filled from JSON and parceled as
 * those five strings in declaration order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AddonResourceInfoList() : Parcelable {

    @SerializedName("serviceAlias")
    var serviceAlias: String? = null

    @SerializedName("resourceType")
    var resourceType: String? = null

    @SerializedName("resourceValue")
    var resourceValue: String? = null

    @SerializedName("displayResourceValue")
    var displayResourceValue: String? = null

    @SerializedName("dataDisplayResourceValue")
    var dataDisplayResourceValue: String? = null

    /**
     * Reads the strings in the order writeToParcel writes them, since the parcel carries no field
     * names; swapping two lines would silently swap their values.
     */
    constructor(parcel: Parcel) : this() {
        serviceAlias = parcel.readString()
        resourceType = parcel.readString()
        resourceValue = parcel.readString()
        displayResourceValue = parcel.readString()
        dataDisplayResourceValue = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null values are written as null strings and come back as null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceAlias)
        parcel.writeString(resourceType)
        parcel.writeString(resourceValue)
        parcel.writeString(displayResourceValue)
        parcel.writeString(dataDisplayResourceValue)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up when
     * unparceling this class.
     */
    companion object CREATOR : Parcelable.Creator<AddonResourceInfoList> {
        override fun createFromParcel(parcel: Parcel): AddonResourceInfoList {
            return AddonResourceInfoList(parcel)
        }

        override fun newArray(size: Int): Array<AddonResourceInfoList?> {
            return arrayOfNulls(size)
        }
    }
}
