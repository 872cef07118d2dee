/*
 * Describes one digital product, which Gson fills from JSON and which passes between Android
 * components as a Parcelable. The companion CREATOR rebuilds an instance through the parcel
 * constructor. That constructor reads the seven strings in the same order writeToParcel writes
 * them, so both lists must change together or values shift into the wrong fields.
 */
package my.yes.myyes4g.webservices.response.dpms.digitalproducts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Product() : Parcelable {
    companion object  CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }

    }
    @SerializedName("sooka_category")
    var sookaCategory: String? = ""

    @SerializedName("sooka_addon_cost")
    var sookaAddonCost: String? = ""

    @SerializedName("sooka_addon_rrp")
    var sookaAddonRrp: String? = ""

    @SerializedName("sooka_addon_sst")
    var sookaAddonSst: String? = ""

    @SerializedName("product_details")
    var productDetails: String? = ""

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("productBundleId")
    var productBundleId: String? = ""

    /**
     * Starts from the no-arg constructor's empty defaults, then overwrites every field; a null
     * written for a field reads back as null, not as an empty string.
     */
    constructor(parcel: Parcel) : this() {
        sookaCategory = parcel.readString()
        sookaAddonCost = parcel.readString()
        sookaAddonRrp = parcel.readString()
        sookaAddonSst = parcel.readString()
        productDetails = parcel.readString()
        planName = parcel.readString()
        productBundleId = parcel.readString()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sookaCategory)
        parcel.writeString(sookaAddonCost)
        parcel.writeString(sookaAddonRrp)
        parcel.writeString(sookaAddonSst)
        parcel.writeString(productDetails)
        parcel.writeString(planName)
        parcel.writeString(productBundleId)
    }
}
