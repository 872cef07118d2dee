package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsorreload

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.NetworkUtils

import ve.a_2
import ve.c_2

class RequestPurchaseAddOnsOrReload() : Parcelable {
    @a_2
    @c_2("requestId")
    var requestId: String? = null

    @a_2
    @c_2("buildVersion")
    var buildVersion: String? = "2.0.525"

    @a_2
    @c_2("locale")
    var locale: String? = null

    @a_2
    @c_2("platformName")
    var platformName: String? = "ANDROID"

    @a_2
    @c_2("contentData")
    var contentData: String? = ""

    @a_2
    @c_2("sourceMsisdn")
    var sourceMsisdn: String? = ""

    @a_2
    @c_2("msisdn")
    var msisdn: String? = null

    /**
     * Like email below, this is computed whenever an instance is built. From a Parcel, this() runs
     * first and the value read from the parcel then overwrites it.
     */
    @a_2
    @c_2("ipAddress")
    private var ipAddress: String? = NetworkUtils.getIpAddress(true,true)

    @a_2
    @c_2("email")
    private var email: String? = PrefUtils.getString2(MyYes4G.context, "customer_email")

    @a_2
    @c_2("sessionId")
    var sessionId: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value.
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
     * Named CREATOR because Android looks up a static CREATOR field to rebuild Parcelable
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<RequestPurchaseAddOnsOrReload> {
        override fun createFromParcel(parcel: Parcel): RequestPurchaseAddOnsOrReload {
            return RequestPurchaseAddOnsOrReload(parcel)
        }

        override fun newArray(size: Int): Array<RequestPurchaseAddOnsOrReload?> {
            return arrayOfNulls(size)
        }

    }
}
