/*
 * Models one rewards category that holds its sub-category entries, and moves it through an Android
 * Parcel. The Parcel constructor reads fields in the same order writeToParcel writes them, and the
 * nested list is handed to SubCategoryList's creator.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewards

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Category() : Parcelable {
    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("sub_category_list")
    var subCategoryList: MutableList<SubCategoryList>? = null

    @SerializedName("isCategoryActive")
    var isCategoryActive: Boolean = false

    /**
     * Has no SerializedName key but is parcelled with the other fields, so its value survives the
     * round trip.
     */
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this() {
        categoryName = parcel.readString()
        categoryId = parcel.readString()
        // Passing SubCategoryList works because its companion is itself the Parcelable.Creator; a
        // list written as null comes back as null.
        subCategoryList = parcel.createTypedArrayList(SubCategoryList)
        isCategoryActive = parcel.readByte() != 0.toByte()
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(categoryId)
        parcel.writeTypedList(subCategoryList)
        parcel.writeByte(if (isCategoryActive) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
