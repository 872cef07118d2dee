/*
 * Holds a subscriber's billing profile, which Gson fills from JSON through the no-arg primary
 * constructor, and lets it pass between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel move the same fifteen fields in one fixed order: twelve strings, then three
 * booleans packed as bytes. CREATOR turns a Parcel back into an instance by calling the Parcel
 * constructor. writeToParcel writes only the fields declared here, so nothing inherited from
 * BaseResponse is carried across a Parcel.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billinginfo

import android.os.Parcel
import android.os.Parcelable
import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseBillingInfo() : BaseResponse(), Parcelable {

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("yesId")
    var yesId: String? = null

    @SerializedName("responseId")
    var responseId: String? = null


    @SerializedName("mobileNumber")
    var mobileNumber: String? = null

    @SerializedName("homeNumber")
    var homeNumber: String? = null

    @SerializedName("officeNumber")
    var officeNumber: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("postcode")
    var postcode: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("autoBillingEnabled")
    var autoBillingEnabled: Boolean = false

    @SerializedName("autoReloadEnabled")
    var autoReloadEnabled: Boolean = false

    @SerializedName("creditCardAvailable")
    var creditCardAvailable: Boolean = false

    /**
     * Reads in exactly the order writeToParcel writes; Parcel has no field names, so a field added
     * in one place must be added at the same position in the other, or every later read picks up
     * the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        msisdn = parcel.readString()
        yesId = parcel.readString()
        responseId = parcel.readString()
        mobileNumber = parcel.readString()
        homeNumber = parcel.readString()
        officeNumber = parcel.readString()
        address = parcel.readString()
        city = parcel.readString()
        postcode = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        email = parcel.readString()
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        autoBillingEnabled = parcel.readByte() != 0.toByte()
        autoReloadEnabled = parcel.readByte() != 0.toByte()
        creditCardAvailable = parcel.readByte() != 0.toByte()
    }

    /**
     * Strings may be null: writeString(null) reads back as null, while "" reads back as "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        parcel.writeString(yesId)
        parcel.writeString(responseId)
        parcel.writeString(mobileNumber)
        parcel.writeString(homeNumber)
        parcel.writeString(officeNumber)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(postcode)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(email)
        parcel.writeByte(if (autoBillingEnabled) 1 else 0)
        parcel.writeByte(if (autoReloadEnabled) 1 else 0)
        parcel.writeByte(if (creditCardAvailable) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory by the name CREATOR; newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ResponseBillingInfo> {
        override fun createFromParcel(parcel: Parcel): ResponseBillingInfo {
            return ResponseBillingInfo(parcel)
        }

        override fun newArray(size: Int): Array<ResponseBillingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
