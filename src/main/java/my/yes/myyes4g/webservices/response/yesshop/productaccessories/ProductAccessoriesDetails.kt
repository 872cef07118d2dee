/*
 * Describes one accessory as Gson parses it, including an optional nested AccessoriesBundleList
 * and an isSelected flag that the app sets on the device. writeToParcel writes the scalar fields,
 * then the nested object through writeParcelable, then isSelected as one byte. The parcel
 * constructor must read them back in that exact sequence.
 */
package my.yes.myyes4g.webservices.response.yesshop.productaccessories

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ProductAccessoriesDetails() : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("accs_name")
    var accsName: String? = ""

    @SerializedName("accs_desc")
    var accsDesc: String? = ""

    @SerializedName("accs_img_full_path")
    var accsImgFullPath: String? = ""

    /**
     * This stays null when the response omits the key. It also stays null through parcelling,
     * because writeParcelable records a null marker and readParcelable returns null for it.
     */
    @SerializedName("accessories_bundle_list")
    var accessoriesBundleList: AccessoriesBundleList? = null

    @SerializedName("accs_status")
    var accsStatus: String? = ""

    //local data
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        accsName = parcel.readString()
        accsDesc = parcel.readString()
        accsImgFullPath = parcel.readString()
        // The class loader lets Android find the nested class's CREATOR when it rebuilds the
        // object from the class name that writeParcelable stored.
        accessoriesBundleList =
            parcel.readParcelable(AccessoriesBundleList::class.java.classLoader)
        accsStatus = parcel.readString()
        // isSelected travels as a single byte written as 1 or 0, and any nonzero byte reads back
        // as true.
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(accsName)
        parcel.writeString(accsDesc)
        parcel.writeString(accsImgFullPath)
        parcel.writeParcelable(accessoriesBundleList, flags)
        parcel.writeString(accsStatus)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAccessoriesDetails> {
        override fun createFromParcel(parcel: Parcel): ProductAccessoriesDetails {
            return ProductAccessoriesDetails(parcel)
        }

        override fun newArray(size: Int): Array<ProductAccessoriesDetails?> {
            return arrayOfNulls(size)
        }
    }
}
