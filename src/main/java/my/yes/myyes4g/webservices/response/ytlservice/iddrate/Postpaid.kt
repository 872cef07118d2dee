/*
 * Holds the postpaid fixed-line call, mobile call and SMS rates as raw strings from the JSON, with
 * no parsing into numbers. The three strings are written and read in the same order. Prepaid has
 * the same layout but is a separate class, and IddRate relies on the class name written by
 * writeParcelable to tell the two apart.
 */
package my.yes.myyes4g.webservices.response.ytlservice.iddrate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Postpaid() : Parcelable {

    @SerializedName("callRateFixed")
    var callRateFixed: String? = ""

    @SerializedName("callRateMobile")
    var callRateMobile: String? = ""

    @SerializedName("smsRate")
    var smsRate: String? = ""

    constructor(parcel: Parcel) : this() {
        callRateFixed = parcel.readString()
        callRateMobile = parcel.readString()
        smsRate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callRateFixed)
        parcel.writeString(callRateMobile)
        parcel.writeString(smsRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Postpaid> {
        override fun createFromParcel(parcel: Parcel): Postpaid {
            return Postpaid(parcel)
        }

        override fun newArray(size: Int): Array<Postpaid?> {
            return arrayOfNulls(size)
        }
    }
}
