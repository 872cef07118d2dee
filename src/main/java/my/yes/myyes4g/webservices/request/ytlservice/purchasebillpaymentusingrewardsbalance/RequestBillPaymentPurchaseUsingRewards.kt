/*
 * Holds ten nullable string request fields under Gson JSON keys and makes the object Parcelable
 * for transport in an Android Parcel. writeToParcel fixes the field order, the Parcel constructor
 * reads the fields back in that order, and CREATOR rebuilds instances and arrays for the platform.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasebillpaymentusingrewardsbalance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RequestBillPaymentPurchaseUsingRewards() : Parcelable {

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
     * This order begins with requestId and sessionId, unlike RequestAddonPurchaseUsingRewards, so
     * the two parcel layouts are not interchangeable. Each readString must match the writeString
     * at the same position, or later fields receive shifted values. A null that was written is
     * read back as null.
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

    /**
     * Zero declares that the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android unparcels through a static field named CREATOR, which this companion supplies;
     * newArray returns an array of nulls.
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
