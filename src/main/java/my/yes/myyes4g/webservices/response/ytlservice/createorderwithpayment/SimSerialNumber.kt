/*
 * Groups one primary SIM with its supplementary SIMs for an order reply. Gson fills it, and it is
 * parceled as a nested structure.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SimSerialNumber() : Parcelable {

    @SerializedName("primarySIM")
    var primarySIM: PrimarySIM? = null

    @SerializedName("supplementarySIMList")
    var supplementarySIMList: List<SupplementarySIM>? = null

    constructor(parcel: Parcel) : this() {
        // writeParcelable records the class name, so a class loader is needed to resolve
        // PrimarySIM on read. A null primarySIM round-trips as null.
        primarySIM = parcel.readParcelable(PrimarySIM::class.java.classLoader)
        // Must come after the primary SIM read to match the write order.
        supplementarySIMList = parcel.createTypedArrayList(SupplementarySIM.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(primarySIM, flags)
        parcel.writeTypedList(supplementarySIMList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimSerialNumber> {
        override fun createFromParcel(parcel: Parcel): SimSerialNumber {
            return SimSerialNumber(parcel)
        }

        override fun newArray(size: Int): Array<SimSerialNumber?> {
            return arrayOfNulls(size)
        }
    }


}
