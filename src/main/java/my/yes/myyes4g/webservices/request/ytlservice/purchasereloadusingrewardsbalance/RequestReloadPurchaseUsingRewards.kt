/*
 * Request that does not extend BaseRequestYTLService; it declares ten string fields keyed for Gson
 * and also implements Parcelable so it can travel between Android components. writeToParcel writes
 * the fields in one fixed order, and the Parcel constructor reads them back in that same order.
 * contentData is a plain string, so any structured payload must be turned into text before it is
 * set.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RequestReloadPurchaseUsingRewards() : Parcelable {

    /**
     * Android looks this companion up by the name CREATOR when rebuilding objects from a Parcel;
     * both methods only delegate.
     */
    companion object CREATOR : Parcelable.Creator<RequestReloadPurchaseUsingRewards> {

        override fun createFromParcel(parcel: Parcel): RequestReloadPurchaseUsingRewards {
            return RequestReloadPurchaseUsingRewards(parcel)
        }

        override fun newArray(size: Int): Array<RequestReloadPurchaseUsingRewards?> {
            return arrayOfNulls(size)
        }

    }

    @SerializedName("requestId")
    var requestId: String? = ""

    @SerializedName("sessionId")
    var sessionId: String? = ""

    @SerializedName("contentData")
    var contentData: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = ""

    @SerializedName("locale")
    var locale: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

    /**
     * Reads are positional, so a field added or moved here without the same change in
     * writeToParcel shifts every later value. A null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        requestId = parcel.readString()
        sessionId = parcel.readString()
        contentData = parcel.readString()
        securityType = parcel.readString()
        securityId = parcel.readString()
        msisdn = parcel.readString()
        serviceAccountNo = parcel.readString()
        locale = parcel.readString()
        appVersion = parcel.readString()
        sourceMsisdn = parcel.readString()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(sessionId)
        parcel.writeString(contentData)
        parcel.writeString(securityType)
        parcel.writeString(securityId)
        parcel.writeString(msisdn)
        parcel.writeString(serviceAccountNo)
        parcel.writeString(locale)
        parcel.writeString(appVersion)
        parcel.writeString(sourceMsisdn)
    }

}
