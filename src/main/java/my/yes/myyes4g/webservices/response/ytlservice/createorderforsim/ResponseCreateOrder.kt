/*
 * Order creation result parsed by Gson from its order, charge and delivery keys, which can also be
 * sent through an Android Parcel. The secondary Parcel constructor and writeToParcel walk the
 * fields in one shared order that differs from the declaration order. The companion CREATOR
 * rebuilds instances through that constructor. The pricing list is nested by using the CREATOR of
 * PricingComponentList.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderforsim

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCreateOrder() : BaseResponse() , Parcelable {

    @SerializedName("orderNumber")
    var orderNumber:String? = ""

    @SerializedName("displayOrderNumber")
    var displayOrderNumber:String? = ""

    @SerializedName("grandTotal")
    var grandTotal:String? = ""

    /**
     * Filled from its own JSON key, separate from roundingAdjustment, and each of the two is
     * parcelled in its own slot.
     */
    @SerializedName("roundgingAdjustment")
    var roundgingAdjustment:String? = ""

    @SerializedName("roundingAdjustment")
    var roundingAdjustment:String? = ""

    @SerializedName("gstTotal")
    var gstTotal:String? = ""

    @SerializedName("totalWithOutGST")
    var totalWithOutGST:String? = ""

    @SerializedName("shippingCharges")
    var shippingCharges:String? = ""

    @SerializedName("shippingChargesWithGST")
    var shippingChargesWithGST:String? = ""

    @SerializedName("foreignerDeposit")
    var foreignerDeposit:String? = ""

    @SerializedName("deliveryFromDate")
    var deliveryFromDate:String? = ""

    @SerializedName("deliveryToDate")
    var deliveryToDate:String? = ""

    @SerializedName("simReplacementCharges")
    var simReplacementCharges:String? = ""

    @SerializedName("simReplacementChargesSST")
    var simReplacementChargesSST:String? = ""

    @SerializedName("shippingChargesSST")
    var shippingChargesSST:String? = ""

    /**
     * Stays null when the JSON leaves it out; writeTypedList then writes a length of -1, and
     * createTypedArrayList reads that back as null.
     */
    @SerializedName("pricingComponentList")
    var pricingComponentList:List<PricingComponentList>? = null

    @SerializedName("portInResponseMsgList")
    var portInResponseMsgList:List<String>? = null

    @SerializedName("noPayment")
    var noPayment:Boolean = false

    /**
     * Reads in the same order writeToParcel writes, where pricingComponentList comes after
     * deliveryToDate rather than at its declared place, so moving a line here needs the same move
     * there.
     */
    constructor(parcel: Parcel) : this() {
        orderNumber = parcel.readString()
        displayOrderNumber = parcel.readString()
        grandTotal = parcel.readString()
        roundgingAdjustment = parcel.readString()
        roundingAdjustment = parcel.readString()
        gstTotal = parcel.readString()
        totalWithOutGST = parcel.readString()
        shippingCharges = parcel.readString()
        shippingChargesWithGST = parcel.readString()
        foreignerDeposit = parcel.readString()
        deliveryFromDate = parcel.readString()
        deliveryToDate = parcel.readString()
        // Each element is rebuilt with PricingComponentList.CREATOR from the count and the entries
        // written by writeTypedList.
        pricingComponentList = parcel.createTypedArrayList(PricingComponentList.CREATOR)
        simReplacementCharges = parcel.readString()
        simReplacementChargesSST = parcel.readString()
        shippingChargesSST = parcel.readString()
        portInResponseMsgList = parcel.createStringArrayList()
        // noPayment travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        noPayment = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNumber)
        parcel.writeString(displayOrderNumber)
        parcel.writeString(grandTotal)
        parcel.writeString(roundgingAdjustment)
        parcel.writeString(roundingAdjustment)
        parcel.writeString(gstTotal)
        parcel.writeString(totalWithOutGST)
        parcel.writeString(shippingCharges)
        parcel.writeString(shippingChargesWithGST)
        parcel.writeString(foreignerDeposit)
        parcel.writeString(deliveryFromDate)
        parcel.writeString(deliveryToDate)
        parcel.writeTypedList(pricingComponentList)
        parcel.writeString(simReplacementCharges)
        parcel.writeString(simReplacementChargesSST)
        parcel.writeString(shippingChargesSST)
        parcel.writeStringList(portInResponseMsgList)
        parcel.writeByte(if (noPayment) 1 else 0)
    }

    /**
     * 0 states that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes a static CREATOR field on the class, which is the
     * name Android looks up to unparcel ResponseCreateOrder.
     */
    companion object CREATOR : Parcelable.Creator<ResponseCreateOrder> {
        override fun createFromParcel(parcel: Parcel): ResponseCreateOrder {
            return ResponseCreateOrder(parcel)
        }

        override fun newArray(size: Int): Array<ResponseCreateOrder?> {
            return arrayOfNulls(size)
        }
    }

}
