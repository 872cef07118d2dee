/*
 * Holds one supplementary SIM entry with the same three fields and parcel layout as PrimarySIM.
 * Gson fills it, and it is parceled as an element of the supplementary list in SimSerialNumber.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SupplementarySIM() : Parcelable {

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("planName")
    var planName: String? = ""

    /**
     * Reads simSerialNumber, msisdn and planName in the order they are written. Null strings stay
     * null rather than reverting to the empty default.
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

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupplementarySIM> {
        override fun createFromParcel(parcel: Parcel): SupplementarySIM {
            return SupplementarySIM(parcel)
        }

        override fun newArray(size: Int): Array<SupplementarySIM?> {
            return arrayOfNulls(size)
        }
    }
}
