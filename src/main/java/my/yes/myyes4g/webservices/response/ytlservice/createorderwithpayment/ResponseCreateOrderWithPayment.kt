/*
 * Models the reply to an order with payment, which Gson fills by the serialized names and which
 * can be passed inside Intents or Bundles as a Parcelable. Parceling is nested: the SIM list is
 * written through SimSerialNumber, which in turn writes PrimarySIM and SupplementarySIM. Every
 * level must therefore read its fields in exactly the order it writes them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCreateOrderWithPayment() : BaseResponse(), Parcelable {

    @SerializedName("orderNumber")
    var orderNumber: String? = ""

    @SerializedName("displayOrderNumber")
    var displayOrderNumber: String? = ""

    @SerializedName("xpayOrderId")
    var xpayOrderId: String? = ""

    @SerializedName("encryptedValue")
    var encryptedValue: String? = ""

    @SerializedName("deliveryFromDate")
    var deliveryFromDate: String? = ""

    @SerializedName("deliveryToDate")
    var deliveryToDate: String? = ""

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("portInResponseMsgList")
    var portInResponseMsgList: List<String>? = null

    @SerializedName("simSerialNumberList")
    var simSerialNumberList: List<SimSerialNumber>? = null

    /**
     * Reads strictly in writeToParcel's order, which differs from declaration order because
     * portInResponseMsgList comes before simSerialNumber. Moving either line without the matching
     * write line shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        orderNumber = parcel.readString()
        displayOrderNumber = parcel.readString()
        xpayOrderId = parcel.readString()
        encryptedValue = parcel.readString()
        deliveryFromDate = parcel.readString()
        deliveryToDate = parcel.readString()
        portInResponseMsgList = parcel.createStringArrayList()
        simSerialNumber = parcel.readString()
        // Rebuilds each element through SimSerialNumber.CREATOR. A list written as null comes back
        // as null rather than an empty list.
        simSerialNumberList = parcel.createTypedArrayList(SimSerialNumber.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNumber)
        parcel.writeString(displayOrderNumber)
        parcel.writeString(xpayOrderId)
        parcel.writeString(encryptedValue)
        parcel.writeString(deliveryFromDate)
        parcel.writeString(deliveryToDate)
        parcel.writeStringList(portInResponseMsgList)
        parcel.writeString(simSerialNumber)
        parcel.writeTypedList(simSerialNumberList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Parcel looks up by
     * reflection.
     */
    companion object CREATOR : Parcelable.Creator<ResponseCreateOrderWithPayment> {
        override fun createFromParcel(parcel: Parcel): ResponseCreateOrderWithPayment {
            return ResponseCreateOrderWithPayment(parcel)
        }

        override fun newArray(size: Int): Array<ResponseCreateOrderWithPayment?> {
            return arrayOfNulls(size)
        }
    }

}
