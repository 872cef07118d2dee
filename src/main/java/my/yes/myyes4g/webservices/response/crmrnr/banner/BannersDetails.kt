/*
 * Banner entry that Gson fills from snake_case JSON keys; as a Parcelable, its three strings
 * round-trip through a Parcel via writeToParcel and the CREATOR.
 */
package my.yes.myyes4g.webservices.response.crmrnr.banner

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BannersDetails() : Parcelable {

    /**
     * Must read in the same order writeToParcel writes, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        bannerUrl = parcel.readString()
        redirectionLink = parcel.readString()
        bannerType = parcel.readString()
    }

    @field:SerializedName("banner_full_url")
    var bannerUrl: String? = ""

    @field:SerializedName("redirection_link")
    var redirectionLink: String? = ""

    @field:SerializedName("banner_type")
    var bannerType: String? = ""



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(redirectionLink)
        parcel.writeString(bannerType)
    }

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannersDetails> {
        override fun createFromParcel(parcel: Parcel): BannersDetails {
            return BannersDetails(parcel)
        }

        override fun newArray(size: Int): Array<BannersDetails?> {
            return arrayOfNulls(size)
        }
    }
}
