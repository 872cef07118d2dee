/*
 * Describes one add-on, with its name, description, status, image path and a nested
 * AddonBundleList. Gson fills it from JSON, and it is carried between Android components as a
 * Parcelable. writeToParcel and the parcel constructor must keep the same field order. The nested
 * bundle is written as its own Parcelable inside this one.
 */
package my.yes.myyes4g.webservices.response.yesshop.addonlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AddonDetails() : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("addon_name")
    var addonName: String? = ""

    @SerializedName("addon_desc")
    var addonDesc: String? = ""

    @SerializedName("addon_status")
    var addonStatus: String? = ""

    @SerializedName("addon_img_path")
    var addonImage: String? = ""

    @SerializedName("addon_bundle_list")
    var addonBundleList: AddonBundleList? = null

    /**
     * Not annotated, so Gson sets it only from a key named isSelected. It still travels through
     * the parcel, so a selection survives being passed along.
     */
    var isSelected = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        addonName = parcel.readString()
        addonDesc = parcel.readString()
        addonStatus = parcel.readString()
        addonImage = parcel.readString()
        // Uses AddonBundleList's class loader to rebuild the nested object. A bundle written as
        // null comes back null.
        addonBundleList = parcel.readParcelable(AddonBundleList::class.java.classLoader)
        // A Boolean travels as one byte: true is written as 1 and false as 0. Any nonzero byte
        // reads back as true.
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(addonName)
        parcel.writeString(addonDesc)
        parcel.writeString(addonStatus)
        parcel.writeString(addonImage)
        parcel.writeParcelable(addonBundleList, flags)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddonDetails> {
        override fun createFromParcel(parcel: Parcel): AddonDetails = AddonDetails(parcel)

        override fun newArray(size: Int): Array<AddonDetails?> {
            return arrayOfNulls(size)
        }
    }
}
