/*
 * Holds one country's call and SMS rates, split into a Prepaid and a Postpaid object, read from
 * JSON by Gson and passable in a Parcel. The parcel form holds the two name strings, then the
 * nested Prepaid, then Postpaid. writeParcelable stores each nested object's class name, so
 * readParcelable can rebuild it through that class's CREATOR. A null plan is written and read back
 * as null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.iddrate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IddRate() : Parcelable {

    @SerializedName("country_name")
    var countryName: String? = ""

    @SerializedName("countryCode")
    var countryCode: String? = ""

    @SerializedName("prepaid")
    var prepaid: Prepaid? = null

    @SerializedName("postpaid")
    var postpaid: Postpaid? = null

    constructor(parcel: Parcel) : this() {
        countryName = parcel.readString()
        countryCode = parcel.readString()
        // The class loader given must be able to load Prepaid. Reading Postpaid before Prepaid
        // would misalign the stream.
        prepaid = parcel.readParcelable(Prepaid::class.java.classLoader)
        postpaid = parcel.readParcelable(Postpaid::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryName)
        parcel.writeString(countryCode)
        parcel.writeParcelable(prepaid, flags)
        parcel.writeParcelable(postpaid, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IddRate> {
        override fun createFromParcel(parcel: Parcel): IddRate {
            return IddRate(parcel)
        }

        override fun newArray(size: Int): Array<IddRate?> {
            return arrayOfNulls(size)
        }
    }
}
