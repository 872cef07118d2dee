/*
 * Holds one payment deduction entry as three nullable strings, filled from JSON and parceled in
 * the order type, value, displayValue.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getaddonslist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PaymentDeductionInfoList() : Parcelable {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("displayValue")
    var displayValue: String? = null

    /**
     * Must read in the order writeToParcel writes, since the parcel carries no field names.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        value = parcel.readString()
        displayValue = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(displayValue)
    }

    /**
     * The companion is named CREATOR so Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PaymentDeductionInfoList> {
        override fun createFromParcel(parcel: Parcel): PaymentDeductionInfoList {
            return PaymentDeductionInfoList(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDeductionInfoList?> {
            return arrayOfNulls(size)
        }
    }
}
