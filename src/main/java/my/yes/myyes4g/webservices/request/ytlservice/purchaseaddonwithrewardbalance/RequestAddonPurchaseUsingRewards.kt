package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance

import android.os.Parcel
import android.os.Parcelable

import unnamed.ko4

class RequestAddonPurchaseUsingRewards() : Parcelable {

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

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("requestId")
    var requestId: String? = ""

    @ko4("locale")
    var locale: String? = ""

    @ko4("sessionId")
    var sessionId: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""


     /**
      * Reads fields in the exact order writeToParcel writes them. Reordering or adding a field
      * means changing both, or values shift into the wrong properties. readString can return null,
      * so fields may be null here despite the empty-string defaults.
      */
     constructor(parcel: Parcel) : this() {
        contentData = parcel.readString()
        securityType = parcel.readString()
        securityId = parcel.readString()
        msisdn = parcel.readString()
        serviceAccountNo = parcel.readString()
        appVersion = parcel.readString()
        requestId = parcel.readString()
        locale = parcel.readString()
        sessionId = parcel.readString()
        sourceMsisdn = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentData)
        parcel.writeString(securityType)
        parcel.writeString(securityId)
        parcel.writeString(msisdn)
        parcel.writeString(serviceAccountNo)
        parcel.writeString(appVersion)
        parcel.writeString(requestId)
        parcel.writeString(locale)
        parcel.writeString(sessionId)
        parcel.writeString(sourceMsisdn)
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<RequestAddonPurchaseUsingRewards> {
        override fun createFromParcel(parcel: Parcel): RequestAddonPurchaseUsingRewards {
            return RequestAddonPurchaseUsingRewards(parcel)
        }

        override fun newArray(size: Int): Array<RequestAddonPurchaseUsingRewards?> {
            return arrayOfNulls(size)
        }
    }
}
