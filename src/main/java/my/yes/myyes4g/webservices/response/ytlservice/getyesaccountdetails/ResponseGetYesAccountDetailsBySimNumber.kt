/*
 * Holds the account-lookup reply, which Gson fills from JSON and Android can pass between
 * components inside a Parcel. Each field starts as an empty string, so a key missing from the JSON
 * leaves "" while an explicit JSON null sets null. Both values survive a parcel round trip
 * unchanged. The parcel constructor reads the eleven strings in exactly the order writeToParcel
 * writes them. The CREATOR companion rebuilds instances through that constructor.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResponseGetYesAccountDetailsBySimNumber() : Parcelable {

    @SerializedName("responseCode")
    var responseCode: String? = ""

    @SerializedName("responseMessage")
    var responseMessage: String? = ""

    @SerializedName("displayResponseMessage")
    var displayResponseMessage: String? = ""

    @SerializedName("errorDescription")
    var errorDescription: String? = ""

    @SerializedName("errorCode")
    var errorCode: String? = ""

    @SerializedName("yesId")
    var yesId: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("accountStatus")
    var accountStatus: String? = ""

    @SerializedName("messageTitle")
    var messageTitle: String? = ""

    /**
     * A Parcel carries no field names. Adding, removing or reordering a read here without the same
     * change in writeToParcel shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        responseCode = parcel.readString()
        responseMessage = parcel.readString()
        displayResponseMessage = parcel.readString()
        errorDescription = parcel.readString()
        errorCode = parcel.readString()
        yesId = parcel.readString()
        msisdn = parcel.readString()
        planType = parcel.readString()
        planName = parcel.readString()
        accountStatus = parcel.readString()
        messageTitle = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseMessage)
        parcel.writeString(displayResponseMessage)
        parcel.writeString(errorDescription)
        parcel.writeString(errorCode)
        parcel.writeString(yesId)
        parcel.writeString(msisdn)
        parcel.writeString(planType)
        parcel.writeString(planName)
        parcel.writeString(accountStatus)
        parcel.writeString(messageTitle)
    }

    /**
     * Zero, because no field is a file descriptor, so no special contents flag is needed.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static creator field when unparcelling. newArray
     * only allocates an array of nulls for typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<ResponseGetYesAccountDetailsBySimNumber> {
        override fun createFromParcel(parcel: Parcel): ResponseGetYesAccountDetailsBySimNumber {
            return ResponseGetYesAccountDetailsBySimNumber(parcel)
        }

        override fun newArray(size: Int): Array<ResponseGetYesAccountDetailsBySimNumber?> {
            return arrayOfNulls(size)
        }
    }
}
