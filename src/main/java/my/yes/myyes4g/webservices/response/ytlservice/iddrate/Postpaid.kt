package my.yes.myyes4g.webservices.response.ytlservice.iddrate

import android.os.Parcel
import android.os.Parcelable
import unnamed.ko4

/**
 * Same three rate fields as Prepaid. Keep the two classes' parcel layouts in step if either
 * changes.
 */
class Postpaid() : Parcelable {

    @ko4("callRateFixed")
    var callRateFixed: String? = ""

    @ko4("callRateMobile")
    var callRateMobile: String? = ""

    @ko4("smsRate")
    var smsRate: String? = ""

    /**
     * Read order must match writeToParcel: fixed, mobile, then SMS.
     */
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
