/*
 * Gson request body for buying gift add-ons that is also Parcelable, so it can be passed between
 * Android components. The parcel constructor reads the seven nullable strings in exactly the order
 * writeToParcel writes them, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasegiftaddons

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class RequestPurchaseGiftAddons() : Parcelable {

    companion object CREATOR : Parcelable.Creator<RequestPurchaseGiftAddons> {
        override fun createFromParcel(parcel: Parcel): RequestPurchaseGiftAddons {
            return RequestPurchaseGiftAddons(parcel)
        }

        /**
         * The framework uses this to size arrays of the type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<RequestPurchaseGiftAddons?> {
            return arrayOfNulls(size)
        }
    }

    @Expose
    @SerializedName("requestId")
    var requestId: String? = null

    @Expose
    @SerializedName("sessionId")
    var sessionId: String? = null

    @Expose
    @SerializedName("contentData")
    var contentData: String? = null

    @Expose
    @SerializedName("locale")
    var locale: String? = null

    @Expose
    @SerializedName("senderYesID")
    var senderYesID: String? = null

    @Expose
    @SerializedName("yesId")
    var yesId: String? = null

    @Expose
    @SerializedName("sourceYesId")
    var sourceYesId: String? = null

    /**
     * Reads are positional and must match writeToParcel one for one. Since every field is a
     * string, swapping two lines would not fail; it would silently put one field's value into
     * another.
     */
    constructor(parcel: Parcel) : this() {
        requestId = parcel.readString()
        sessionId = parcel.readString()
        contentData = parcel.readString()
        locale = parcel.readString()
        senderYesID = parcel.readString()
        yesId = parcel.readString()
        sourceYesId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(sessionId)
        parcel.writeString(contentData)
        parcel.writeString(locale)
        parcel.writeString(senderYesID)
        parcel.writeString(yesId)
        parcel.writeString(sourceYesId)
    }

    /**
     * Zero declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
