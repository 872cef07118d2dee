/*
 * Holds one primary SIM entry of a created order. Gson fills it from JSON by the serialized names,
 * and it travels between Android components as a Parcelable whose parcel constructor reads the
 * three strings in the same order that writeToParcel writes them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PrimarySIM() : Parcelable {

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("planName")
    var planName: String? = ""

    /**
     * Reads the strings back in write order. A field that was null when written comes back null,
     * not as the empty-string default.
     */
    constructor(parcel: Parcel) : this() {
        simSerialNumber = parcel.readString()
        msisdn = parcel.readString()
        planName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(simSerialNumber)
        parcel.writeString(msisdn)
        parcel.writeString(planName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrimarySIM> {
        override fun createFromParcel(parcel: Parcel): PrimarySIM {
            return PrimarySIM(parcel)
        }

        override fun newArray(size: Int): Array<PrimarySIM?> {
            return arrayOfNulls(size)
        }
    }


}
