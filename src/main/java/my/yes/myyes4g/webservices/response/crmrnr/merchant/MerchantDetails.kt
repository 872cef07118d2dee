/*
 * Merchant entry that Gson fills from snake_case JSON keys, made Parcelable so all six strings can
 * round-trip through a Parcel: writeToParcel writes them and CREATOR rebuilds the object through
 * the Parcel constructor.
 */
package my.yes.myyes4g.webservices.response.crmrnr.merchant

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MerchantDetails() : Parcelable {

    /**
     * Reads id, name, description, address, banner URL and web-view URL in the exact order
     * writeToParcel writes them; adding a field means adding it at the same position in both.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        merchantName = parcel.readString()
        description = parcel.readString()
        address = parcel.readString()
        merchantBannersFullUrl = parcel.readString()
        merchantWebViewUrl = parcel.readString()
    }

    @field:SerializedName("id")
    var id: String? = ""

    @field:SerializedName("merchant_name")
    var merchantName: String? = ""

    @field:SerializedName("description")
    var description: String? = ""

    @field:SerializedName("address")
    var address: String? = ""

    @field:SerializedName("merchant_banners_full_url")
    var merchantBannersFullUrl: String? = ""

    @field:SerializedName("merchant_web_view_url")
    var merchantWebViewUrl: String? = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(merchantName)
        parcel.writeString(description)
        parcel.writeString(address)
        parcel.writeString(merchantBannersFullUrl)
        parcel.writeString(merchantWebViewUrl)
    }

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantDetails> {
        override fun createFromParcel(parcel: Parcel): MerchantDetails {
            return MerchantDetails(parcel)
        }

        override fun newArray(size: Int): Array<MerchantDetails?> {
            return arrayOfNulls(size)
        }
    }
}
