/*
 * Holds one rewards banner, an image URL and a link, mapped from JSON and parcelled as two
 * strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewards

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TopBanner() : Parcelable {
    @SerializedName("banner_image_url")
    var bannerImageUrl: String? = null

    @SerializedName("banner_link")
    var bannerLink: String? = null

    /**
     * Reads the image URL and then the link, the same order writeToParcel writes them; either may
     * be null.
     */
    constructor(parcel: Parcel) : this() {
        bannerImageUrl = parcel.readString()
        bannerLink = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerImageUrl)
        parcel.writeString(bannerLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR serves as the static Parcelable creator that ResponseRewards
     * passes to createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<TopBanner> {
        override fun createFromParcel(parcel: Parcel): TopBanner {
            return TopBanner(parcel)
        }

        override fun newArray(size: Int): Array<TopBanner?> {
            return arrayOfNulls(size)
        }
    }
}
