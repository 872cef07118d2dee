/*
 * Models an app category entry that Gson decodes from JSON and that Android components pass around
 * as a Parcelable. The three cdn fields have no SerializedName, so Gson falls back to their
 * property names. writeToParcel and Creator.createFromParcel share one hand-written format: each
 * field is written and read in the same fixed order. The nested SubCategory list is delegated to
 * SubCategory's own writeToParcel and CREATOR. Any field that is added, removed or reordered must
 * change in both methods, or every later read is shifted.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getappcategory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResponseGetAppCategory(
    @SerializedName("categoryName") var categoryName: String? = "",
    @SerializedName("categoryImageUrl") var categoryImageUrl: String? = "",
    @SerializedName("categoryLinkUrl") var categoryLinkUrl: String? = "",
    @SerializedName("categoryDisplayOrder") var categoryDisplayOrder: Long = 0,
    @SerializedName("headerImage") var headerImage: String? = "",
    @SerializedName("external") var external: Boolean = false,
    @SerializedName("categoryType") var categoryType: String? = "",
    @SerializedName("subCategory") var subCategory: List<SubCategory>? = null,
    @SerializedName("planType") var planType: String? = "",
    @SerializedName("menuType") var menuType: String? = "",

    var cdnTileTitle: String? = "",
    var cdnTileImageUrl: String? = "",
    var cdnPlanName: String? = ""

) : Parcelable {

    /**
     * Writes all thirteen fields in constructor order. A null string is passed to writeString as
     * is, and readString returns null for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(categoryImageUrl)
        parcel.writeString(categoryLinkUrl)
        parcel.writeLong(categoryDisplayOrder)
        parcel.writeString(headerImage)
        // The boolean is stored as an int, 1 for true and 0 for false. createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (external) 1 else 0)
        parcel.writeString(categoryType)
        // Presence flag, then size, then each item written inline
        val subCategory = this.subCategory
        // Example: a two-item list writes 1, then 2, then two SubCategory blocks. An empty list
        // writes 1, 0 and comes back as an empty list rather than null. A null list writes only 0.
        if (subCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subCategory.size)
            for (item in subCategory) {
                // Items carry no class name in the parcel, so the reader must decode them with
                // SubCategory.CREATOR.
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(planType)
        parcel.writeString(menuType)
        parcel.writeString(cdnTileTitle)
        parcel.writeString(cdnTileImageUrl)
        parcel.writeString(cdnPlanName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads values into locals in exactly the order writeToParcel wrote them, and only then calls
     * the constructor.
     */
    class Creator : Parcelable.Creator<ResponseGetAppCategory> {
        override fun createFromParcel(parcel: Parcel): ResponseGetAppCategory {
            val categoryName = parcel.readString()
            val categoryImageUrl = parcel.readString()
            val categoryLinkUrl = parcel.readString()
            val categoryDisplayOrder = parcel.readLong()
            val headerImage = parcel.readString()
            val external = parcel.readInt() != 0
            val categoryType = parcel.readString()
            val subCategory: ArrayList<SubCategory>?
            if (parcel.readInt() == 0) {
                subCategory = null
            } else {
                // Uses the count written by writeToParcel both as the list capacity and as the
                // number of SubCategory blocks to consume before planType.
                val size = parcel.readInt()
                subCategory = ArrayList(size)
                repeat(size) {
                    subCategory.add(SubCategory.CREATOR.createFromParcel(parcel))
                }
            }
            val planType = parcel.readString()
            val menuType = parcel.readString()
            val cdnTileTitle = parcel.readString()
            val cdnTileImageUrl = parcel.readString()
            val cdnPlanName = parcel.readString()
            // Arguments are positional, so they must follow the constructor's parameter order,
            // which matches the parcel order here.
            return ResponseGetAppCategory(
                categoryName,
                categoryImageUrl,
                categoryLinkUrl,
                categoryDisplayOrder,
                headerImage,
                external,
                categoryType,
                subCategory,
                planType,
                menuType,
                cdnTileTitle,
                cdnTileImageUrl,
                cdnPlanName
            )
        }

        /**
         * Allocates the typed array the platform fills when unparcelling arrays of this class;
         * every slot starts null.
         */
        override fun newArray(size: Int): Array<ResponseGetAppCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetAppCategory> = Creator()
    }

}
