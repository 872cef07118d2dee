package my.yes.myyes4g.webservices.response.yesshop.addonlist

import android.os.Parcel
import android.os.Parcelable
import unnamed.ko4

class AddonDetails() : Parcelable {

    @ko4("id")
    var id: Long = 0

    @ko4("addon_name")
    var addonName: String? = ""

    @ko4("addon_desc")
    var addonDesc: String? = ""

    @ko4("addon_status")
    var addonStatus: String? = ""

    @ko4("addon_img_path")
    var addonImage: String? = ""

    @ko4("addon_bundle_list")
    var addonBundleList: AddonBundleList? = null

    /**
     * Has no key annotation, yet it is still kept across parcelling as one byte.
     */
    var isSelected = false

    /**
     * Must read in the same order writeToParcel writes. The nested bundle is read with its own
     * class loader.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        addonName = parcel.readString()
        addonDesc = parcel.readString()
        addonStatus = parcel.readString()
        addonImage = parcel.readString()
        addonBundleList = parcel.readParcelable(AddonBundleList::class.java.classLoader)
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(addonName)
        parcel.writeString(addonDesc)
        parcel.writeString(addonStatus)
        parcel.writeString(addonImage)
        parcel.writeParcelable(addonBundleList, flags)
        // Written as 1 or 0; the reader treats any non-zero byte as true.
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
