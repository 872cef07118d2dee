/*
 * Holds ten nullable string request fields under Gson JSON keys and makes the object Parcelable,
 * so it can be carried through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR lets the platform
 * rebuild single instances and arrays.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RequestAddonPurchaseUsingRewards() : Parcelable {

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

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("requestId")
    var requestId: String? = ""

    @SerializedName("locale")
    var locale: String? = ""

    @SerializedName("sessionId")
    var sessionId: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""


     /**
      * Reads are positional, so each readString must match the writeString at the same position in
      * writeToParcel. For example, a field added only to writeToParcel would shift every later
      * value by one slot. A field written as null comes back as null, not as the empty default.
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
     * Zero declares that the parceled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android unparcels through a static field named CREATOR, which this companion supplies;
     * newArray returns an array of nulls for the platform to fill.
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
