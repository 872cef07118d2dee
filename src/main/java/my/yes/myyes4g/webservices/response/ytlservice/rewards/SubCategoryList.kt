/*
 * Models one reward offer inside a category, with display text, images, promotion dates, contact
 * details and policy lists mapped from JSON keys. The Parcel constructor and writeToParcel handle
 * all twenty-six properties in one fixed sequence, so adding or moving a property means changing
 * both in the same way. Category reads and writes whole lists of these through the CREATOR
 * companion.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewards

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SubCategoryList() : Parcelable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("logo")
    var logo: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("detailsImage")
    var detailsImage: String? = null

    @SerializedName("mainText")
    var mainText: String? = null

    @SerializedName("subText")
    var subText: String? = null

    @SerializedName("calendar")
    var calendar: String? = null

    /**
     * Promotion dates are kept as raw strings, and nothing here parses them.
     */
    @SerializedName("startPromoDate")
    var startPromoDate: String? = null

    @SerializedName("endPromoDate")
    var endPromoDate: String? = null

    @SerializedName("isActive")
    var isActive: Boolean = false

    @SerializedName("promo_code")
    var promoCode: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("website")
    var website: String? = null

    @SerializedName("facebook")
    var facebook: String? = null

    @SerializedName("redemption_description")
    var redemptionDescription: String? = null

    @SerializedName("shopnow")
    var shopnow: String? = null

    @SerializedName("membership")
    var membership: String? = null

    @SerializedName("present_app")
    var presentApp: String? = null

    @SerializedName("tel")
    var tel: String? = null

    @SerializedName("fax")
    var fax: String? = null

    /**
     * Both policy lists are nullable; writeStringList writes a null list as a marker, and
     * createStringArrayList reads it back as null rather than as an empty list.
     */
    @SerializedName("terms_condition")
    var termsCondition: MutableList<String>? = null

    @SerializedName("child_adult_policy")
    var childAdultPolicy: MutableList<String>? = null

    /**
     * formattedDate and noOfDaysLeft carry no SerializedName key and start as empty strings rather
     * than null, unlike the JSON-mapped strings; they are still parcelled, last in the sequence.
     */
    var formattedDate: String? = ""

    var noOfDaysLeft: String? = ""

    /**
     * Reads values in the exact order writeToParcel writes them; one misplaced read shifts every
     * later field, since strings and lists are read back by position only.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        categoryId = parcel.readString()
        name = parcel.readString()
        logo = parcel.readString()
        description = parcel.readString()
        detailsImage = parcel.readString()
        mainText = parcel.readString()
        subText = parcel.readString()
        calendar = parcel.readString()
        startPromoDate = parcel.readString()
        endPromoDate = parcel.readString()
        // The Boolean travels as one byte, and any nonzero byte means true.
        isActive = parcel.readByte() != 0.toByte()
        promoCode = parcel.readString()
        address = parcel.readString()
        website = parcel.readString()
        facebook = parcel.readString()
        redemptionDescription = parcel.readString()
        shopnow = parcel.readString()
        membership = parcel.readString()
        presentApp = parcel.readString()
        tel = parcel.readString()
        fax = parcel.readString()
        // The two string lists follow the fax string, matching the two writeStringList calls.
        termsCondition = parcel.createStringArrayList()
        childAdultPolicy = parcel.createStringArrayList()
        formattedDate = parcel.readString()
        noOfDaysLeft = parcel.readString()
    }

    /**
     * Writes nullable strings directly, since writeString accepts null and readString returns it
     * as null again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(categoryId)
        parcel.writeString(name)
        parcel.writeString(logo)
        parcel.writeString(description)
        parcel.writeString(detailsImage)
        parcel.writeString(mainText)
        parcel.writeString(subText)
        parcel.writeString(calendar)
        parcel.writeString(startPromoDate)
        parcel.writeString(endPromoDate)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeString(promoCode)
        parcel.writeString(address)
        parcel.writeString(website)
        parcel.writeString(facebook)
        parcel.writeString(redemptionDescription)
        parcel.writeString(shopnow)
        parcel.writeString(membership)
        parcel.writeString(presentApp)
        parcel.writeString(tel)
        parcel.writeString(fax)
        parcel.writeStringList(termsCondition)
        parcel.writeStringList(childAdultPolicy)
        parcel.writeString(formattedDate)
        parcel.writeString(noOfDaysLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR supplies the static field that Parcelable needs, and Category
     * passes it to createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<SubCategoryList> {
        override fun createFromParcel(parcel: Parcel): SubCategoryList {
            return SubCategoryList(parcel)
        }

        override fun newArray(size: Int): Array<SubCategoryList?> {
            return arrayOfNulls(size)
        }
    }
}
