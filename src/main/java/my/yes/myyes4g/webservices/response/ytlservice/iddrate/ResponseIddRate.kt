/*
 * Holds the rate table reply: the disclaimer_en and disclaimer_bm text lines plus one IddRate per
 * country, filled by Gson and carried in a Parcel. The three lists are written in field order and
 * read back the same way. A null list is written as a length marker and comes back null rather
 * than empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.iddrate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResponseIddRate() : Parcelable {

    @SerializedName("disclaimer_en")
    var disclaimerEn: MutableList<String>? = null

    @SerializedName("disclaimer_bm")
    var disclaimerBm: MutableList<String>? = null

    @SerializedName("iddRate")
    var iddRate: MutableList<IddRate>? = null

    constructor(parcel: Parcel) : this() {
        disclaimerEn = parcel.createStringArrayList()
        disclaimerBm = parcel.createStringArrayList()
        // Here IddRate names its companion CREATOR, so each element is rebuilt by IddRate's parcel
        // constructor. Typed lists store no per-element class names, unlike the nested plans
        // inside IddRate.
        iddRate = parcel.createTypedArrayList(IddRate)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(disclaimerEn)
        parcel.writeStringList(disclaimerBm)
        parcel.writeTypedList(iddRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseIddRate> {
        override fun createFromParcel(parcel: Parcel): ResponseIddRate {
            return ResponseIddRate(parcel)
        }

        override fun newArray(size: Int): Array<ResponseIddRate?> {
            return arrayOfNulls(size)
        }
    }
}
