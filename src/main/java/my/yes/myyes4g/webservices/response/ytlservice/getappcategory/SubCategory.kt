/*
 * Models one nested entry of an app category list, decoded by Gson and copied into a Parcel by
 * hand. Unlike in the parent, subCategory here is a plain string, so nesting stops at this level.
 * writeToParcel and Creator must keep the same ten-field order, with external last in both.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getappcategory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SubCategory(
    @SerializedName("categoryName") var categoryName: String? = "",
    @SerializedName("categoryImageUrl") var categoryImageUrl: String? = "",
    @SerializedName("categoryLinkUrl") var categoryLinkUrl: String? = "",
    @SerializedName("categoryDisplayOrder") var categoryDisplayOrder: Long = 0,
    @SerializedName("headerImage") var headerImage: String? = "",
    @SerializedName("categoryType") var categoryType: String? = "",
    @SerializedName("subCategory") var subCategory: String? = "",
    @SerializedName("planType") var planType: String? = "",
    @SerializedName("menuType") var menuType: String? = "",
    @SerializedName("external") var external: Boolean = false
) : Parcelable {

    /**
     * Writes eight strings, one long and one int. Null strings survive the round trip because
     * writeString and readString carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(categoryImageUrl)
        parcel.writeString(categoryLinkUrl)
        parcel.writeLong(categoryDisplayOrder)
        parcel.writeString(headerImage)
        parcel.writeString(categoryType)
        parcel.writeString(subCategory)
        parcel.writeString(planType)
        parcel.writeString(menuType)
        // Stored as 1 or 0; any nonzero value reads back as true.
        parcel.writeInt(if (external) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubCategory> {
        /**
         * Kotlin evaluates arguments left to right, so each read fills the constructor parameter
         * at the same position, matching the write order above.
         */
        override fun createFromParcel(parcel: Parcel): SubCategory {
            return SubCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Allocates the typed array the platform fills when unparcelling arrays of this class.
         */
        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static through JvmField, so the Parcelable mechanism can find it under the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategory> = Creator()
    }

}
