/*
 * Gson fills the fourteen annotated string fields from a JSON response, adding to whatever
 * BaseResponse holds, and the class parcels itself by hand so it can be passed in an Intent or
 * Bundle. writeToParcel writes all fifteen strings, maskedMsisdn last, and the Parcel constructor
 * reads them back in the same order when CREATOR rebuilds the object. Any new field must be
 * written and read at the same position in both methods.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseVerifyYesIdOfReceiver() : BaseResponse(), Parcelable {

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("accountType")
    var accountType: String? = ""

    @SerializedName("basePlanName")
    var basePlanName: String? = ""

    @SerializedName("packageName")
    var packageName: String? = ""

    @SerializedName("serviceType")
    var serviceType: String? = ""

    @SerializedName("accountStatus")
    var accountStatus: String? = ""

    @SerializedName("displayName")
    var displayName: String? = ""

    @SerializedName("billingAccountNumber")
    var billingAccountNumber: String? = ""

    @SerializedName("serviceInstanceType")
    var serviceInstanceType: String? = ""

    @SerializedName("hierarchyType")
    var hierarchyType: String? = ""

    @SerializedName("creditClass")
    var creditClass: String? = ""

    /**
     * Has no SerializedName, so Gson uses the field name itself as the JSON key; it is still
     * parcelled, in last position.
     */
    var maskedMsisdn: String? = ""

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, since a mismatch would
     * shift every later value into the wrong field. It starts from the no-arg constructor, so each
     * empty-string default is replaced, by null too when null was written.
     */
    constructor(parcel: Parcel) : this() {
        msisdn = parcel.readString()
        name = parcel.readString()
        securityId = parcel.readString()
        securityType = parcel.readString()
        accountType = parcel.readString()
        basePlanName = parcel.readString()
        packageName = parcel.readString()
        serviceType = parcel.readString()
        accountStatus = parcel.readString()
        displayName = parcel.readString()
        billingAccountNumber = parcel.readString()
        serviceInstanceType = parcel.readString()
        hierarchyType = parcel.readString()
        creditClass = parcel.readString()
        maskedMsisdn = parcel.readString()
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeString(name)
        parcel.writeString(securityId)
        parcel.writeString(securityType)
        parcel.writeString(accountType)
        parcel.writeString(basePlanName)
        parcel.writeString(packageName)
        parcel.writeString(serviceType)
        parcel.writeString(accountStatus)
        parcel.writeString(displayName)
        parcel.writeString(billingAccountNumber)
        parcel.writeString(serviceInstanceType)
        parcel.writeString(hierarchyType)
        parcel.writeString(creditClass)
        parcel.writeString(maskedMsisdn)
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android looks up
     * when rebuilding this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ResponseVerifyYesIdOfReceiver> {
        override fun createFromParcel(parcel: Parcel): ResponseVerifyYesIdOfReceiver {
            return ResponseVerifyYesIdOfReceiver(parcel)
        }

        override fun newArray(size: Int): Array<ResponseVerifyYesIdOfReceiver?> {
            return arrayOfNulls(size)
        }
    }

}
