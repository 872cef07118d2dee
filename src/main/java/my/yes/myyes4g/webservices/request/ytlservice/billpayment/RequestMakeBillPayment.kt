/*
 * Carries the body of a bill payment request, using Gson field names and passable between Android
 * components as a Parcelable. Every field is a nullable string. ipAddress and email are filled at
 * construction from NetworkUtils and PrefUtils, while the rest start empty, null or with fixed
 * client defaults. writeToParcel and the parcel constructor move the ten fields in the same order,
 * which is what lets a parcel round trip rebuild the object.
 */
package my.yes.myyes4g.webservices.request.ytlservice.billpayment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.NetworkUtils

class RequestMakeBillPayment() : Parcelable {

    @Expose
    @SerializedName("contentData")
    var contentData: String? = ""

    @Expose
    @SerializedName("requestId")
    var requestId: String? = null

    @Expose
    @SerializedName("locale")
    var locale: String? = null

    @Expose
    @SerializedName("msisdn")
    var msisdn: String? = null

    @Expose
    @SerializedName("sessionId")
    var sessionId: String? = null

    @Expose
    @SerializedName("buildVersion")
    var buildVersion: String? = "2.0.525"

    @Expose
    @SerializedName("platformName")
    var platformName: String? = "ANDROID"

    @Expose
    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = null

    @Expose
    @SerializedName("ipAddress")
    private var ipAddress: String? = NetworkUtils.getIpAddress(true, true)

    @Expose
    @SerializedName("email")
    private var email: String? = PrefUtils.readString(
        MyYes4G.instance,
        "customer_email"
    )

    companion object CREATOR : Parcelable.Creator<RequestMakeBillPayment> {
        override fun createFromParcel(parcel: Parcel): RequestMakeBillPayment {
            return RequestMakeBillPayment(parcel)
        }

        override fun newArray(size: Int): Array<RequestMakeBillPayment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any reordering here must be mirrored in the parcel constructor, because Parcel reads values
     * back by position with no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentData)
        parcel.writeString(requestId)
        parcel.writeString(locale)
        parcel.writeString(msisdn)
        parcel.writeString(sessionId)
        parcel.writeString(buildVersion)
        parcel.writeString(platformName)
        parcel.writeString(sourceMsisdn)
        parcel.writeString(ipAddress)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calling this() first runs all property initializers, including the IP lookup and the
     * preference read. The values read from the parcel then overwrite them, nulls included.
     */
    constructor(parcel: Parcel) : this() {
        contentData = parcel.readString()
        requestId = parcel.readString()
        locale = parcel.readString()
        msisdn = parcel.readString()
        sessionId = parcel.readString()
        buildVersion = parcel.readString()
        platformName = parcel.readString()
        sourceMsisdn = parcel.readString()
        ipAddress = parcel.readString()
        email = parcel.readString()
    }

}
