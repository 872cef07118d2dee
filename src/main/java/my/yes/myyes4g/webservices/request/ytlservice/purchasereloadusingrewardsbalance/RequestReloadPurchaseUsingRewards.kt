package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance

import android.os.Parcel
import android.os.Parcelable

import unnamed.ko4

class RequestReloadPurchaseUsingRewards() : Parcelable {

    companion object CREATOR : Parcelable.Creator<RequestReloadPurchaseUsingRewards> {

        override fun createFromParcel(parcel: Parcel): RequestReloadPurchaseUsingRewards {
            return RequestReloadPurchaseUsingRewards(parcel)
        }

        override fun newArray(size: Int): Array<RequestReloadPurchaseUsingRewards?> {
            return arrayOfNulls(size)
        }

    }

    @ko4("requestId")
    var requestId: String? = ""

    @ko4("sessionId")
    var sessionId: String? = ""

    @ko4("contentData")
    var contentData: String? = ""

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("msisdn")
    var msisdn: String? = ""

    @ko4("serviceAccountNo")
    var serviceAccountNo: String? = ""

    @ko4("locale")
    var locale: String? = ""

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one place shifts every later value into the wrong property.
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the parcel constructor. A field set to null is written as null and read
     * back as null, not as its empty-string default.
     */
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
