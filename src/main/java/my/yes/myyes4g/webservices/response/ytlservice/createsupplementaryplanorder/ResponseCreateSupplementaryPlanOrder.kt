/*
 * Models the reply to a supplementary plan order, with Gson filling the order number and delivery
 * date range by serialized name. The object can be passed between Android components as a
 * Parcelable whose constructor reads the three strings in the same order that writeToParcel writes
 * them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCreateSupplementaryPlanOrder() : BaseResponse(), Parcelable {

    @SerializedName("orderNumber")
    var orderNumber: String? = ""

    @SerializedName("deliveryFromDate")
    var deliveryFromDate: String? = ""

    @SerializedName("deliveryToDate")
    var deliveryToDate: String? = ""
    /**
     * Each field starts as an empty string and is then replaced by the parceled value, which is
     * null if null was written.
     */
    constructor(parcel: Parcel) : this() {
        orderNumber = parcel.readString()
        deliveryFromDate = parcel.readString()
        deliveryToDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNumber)
        parcel.writeString(deliveryFromDate)
        parcel.writeString(deliveryToDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseCreateSupplementaryPlanOrder> {
        override fun createFromParcel(parcel: Parcel): ResponseCreateSupplementaryPlanOrder {
            return ResponseCreateSupplementaryPlanOrder(parcel)
        }

        override fun newArray(size: Int): Array<ResponseCreateSupplementaryPlanOrder?> {
            return arrayOfNulls(size)
        }
    }
}
