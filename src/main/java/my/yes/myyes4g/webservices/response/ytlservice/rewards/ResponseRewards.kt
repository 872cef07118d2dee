/*
 * Holds the rewards data, which is a list of top banners and a list of categories, and parcels
 * both as typed lists whose item creators are the TopBanner and Category companions.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewards

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ResponseRewards() : Parcelable {
    @SerializedName("top_banners")
    var topBanners: MutableList<TopBanner>? = null

    @SerializedName("categories")
    var categories: MutableList<Category>? = null

    constructor(parcel: Parcel) : this() {
        topBanners = parcel.createTypedArrayList(TopBanner)
        // Read order must match writeToParcel, with banners first and then categories; either list
        // written as null is read back as null.
        categories = parcel.createTypedArrayList(Category)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(topBanners)
        parcel.writeTypedList(categories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseRewards> {
        override fun createFromParcel(parcel: Parcel): ResponseRewards {
            return ResponseRewards(parcel)
        }

        override fun newArray(size: Int): Array<ResponseRewards?> {
            return arrayOfNulls(size)
        }
    }


}
