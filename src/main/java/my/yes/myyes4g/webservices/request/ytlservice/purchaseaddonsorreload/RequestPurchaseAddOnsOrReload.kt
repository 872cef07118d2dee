/*
 * Holds the request body for buying add-ons or a reload, which Gson turns into JSON and Android
 * can pass between components as a Parcelable. Each new instance, including one rebuilt from a
 * Parcel, first runs the no-argument constructor, which fills ipAddress from NetworkUtils and
 * email from stored preferences. The Parcel constructor then overwrites every field in the same
 * order that writeToParcel writes them.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.NetworkUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPurchaseAddOnsOrReload() : Parcelable {
    @Expose
    @SerializedName("requestId")
    var requestId: String? = null

    @Expose
    @SerializedName("buildVersion")
    var buildVersion: String? = "2.0.525"

    @Expose
    @SerializedName("locale")
    var locale: String? = null

    @Expose
    @SerializedName("platformName")
    var platformName: String? = "ANDROID"

    @Expose
    @SerializedName("contentData")
    var contentData: String? = ""

    @Expose
    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

    @Expose
    @SerializedName("msisdn")
    var msisdn: String? = null

    /**
     * This runs on every construction, including parcel restores, where the parcel's value then
     * replaces it.
     */
    @Expose
    @SerializedName("ipAddress")
    private var ipAddress: String? = NetworkUtils.getIpAddress(true,true)

    /**
     * Read from preferences under "customer_email" when the object is created, so MyYes4G.instance
     * must already be available.
     */
    @Expose
    @SerializedName("email")
    private var email: String? = PrefUtils.readString(MyYes4G.instance, "customer_email")

    @Expose
    @SerializedName("sessionId")
    var sessionId: String? = null

    /**
     * Reads must follow writeToParcel's order exactly. A written null comes back as null, so
     * defaults such as "2.0.525" or "ANDROID" are lost if the sender had cleared them.
     */
    constructor(parcel: Parcel) : this() {
        requestId = parcel.readString()
        locale =  parcel.readString()
        msisdn =  parcel.readString()
        sessionId =  parcel.readString()
        buildVersion = parcel.readString()
        platformName = parcel.readString()
        contentData = parcel.readString()
        sourceMsisdn = parcel.readString()
        ipAddress = parcel.readString()
        email = parcel.readString()

    }

    override fun describeContents(): Int {
        return 0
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
        parcel.writeString(ipAddress)
        parcel.writeString(email)
    }
    /**
     * Android looks up this CREATOR companion to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RequestPurchaseAddOnsOrReload> {
        override fun createFromParcel(parcel: Parcel): RequestPurchaseAddOnsOrReload {
            return RequestPurchaseAddOnsOrReload(parcel)
        }

        /**
         * The array is returned empty, with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<RequestPurchaseAddOnsOrReload?> {
            return arrayOfNulls(size)
        }

    }
}
