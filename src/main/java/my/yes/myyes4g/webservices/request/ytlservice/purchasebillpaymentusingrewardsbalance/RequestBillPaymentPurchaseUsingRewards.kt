package my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance

import android.os.Parcel
import android.os.Parcelable

import unnamed.ko4

/**
 * Fields go into the parcel in a different order from RequestAddonPurchaseUsingRewards, so each
 * constructor must match only its own writeToParcel.
 */
class RequestBillPaymentPurchaseUsingRewards() : Parcelable {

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
     * Must mirror writeToParcel exactly, starting with requestId and sessionId. A mismatch shifts
     * values between properties.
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
     * A new field must be written here and read in the constructor at the same position.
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must stay named CREATOR so Android can rebuild the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RequestBillPaymentPurchaseUsingRewards> {
        override fun createFromParcel(parcel: Parcel): RequestBillPaymentPurchaseUsingRewards {
            return RequestBillPaymentPurchaseUsingRewards(parcel)
        }

        override fun newArray(size: Int): Array<RequestBillPaymentPurchaseUsingRewards?> {
            return arrayOfNulls(size)
        }
    }
}
