/*
 * Carries a charge-to-bill addon purchase both as a Gson-mapped request and as an Android
 * Parcelable, so it can be handed between components before being sent. The secondary constructor
 * and writeToParcel move the same eight strings in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package my.yes.myyes4g.webservices.request.ytlservice.chargetobill

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RequestPurchaseAddonChargeToBill() : Parcelable {
    @SerializedName("requestId")
    var requestId: String? = null

    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("sessionId")
    var sessionId: String? = null

    /**
     * This is only a starting value; the parcel constructor overwrites it with whatever was
     * written, so a round trip keeps the sender's value.
     */
    @SerializedName("buildVersion")
    var buildVersion: String? = "2.0.533"

    @SerializedName("platformName")
    var platformName: String? = "ANDROID"

    /**
     * Starts as an empty string, while the id fields above start null.
     */
    @SerializedName("contentData")
    var contentData: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would put each value
     * into the other field with no error.
     */
    constructor(parcel: Parcel) : this() {
        requestId = parcel.readString()
        locale = parcel.readString()
        msisdn = parcel.readString()
        sessionId = parcel.readString()
        buildVersion = parcel.readString()
        platformName = parcel.readString()
        contentData = parcel.readString()
        sourceMsisdn = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(locale)
        parcel.writeString(msisdn)
        parcel.writeString(sessionId)
        parcel.writeString(buildVersion)
        parcel.writeString(platformName)
        parcel.writeString(contentData)
        parcel.writeString(sourceMsisdn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestPurchaseAddonChargeToBill> {
        override fun createFromParcel(parcel: Parcel): RequestPurchaseAddonChargeToBill {
            return RequestPurchaseAddonChargeToBill(parcel)
        }

        override fun newArray(size: Int): Array<RequestPurchaseAddonChargeToBill?> {
            return arrayOfNulls(size)
        }
    }
}
