/*
 * Carries one number port-in's details as a Parcelable so they can pass between Android
 * components; writeToParcel and createFromParcel must keep the same field order.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

class MnpSwitchToYes(
    var mnpNumber: String? = "",
    var mnpPortinOperator: String? = "",
    var msisdn: String? = "",
    var yesId: String? = "",
    var eSim: Boolean = false,
    var portInResponseMsgList: List<String>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mnpNumber)
        parcel.writeString(mnpPortinOperator)
        parcel.writeString(msisdn)
        parcel.writeString(yesId)
        // eSim is written as an Int, 1 or 0, and createFromParcel reads any non-zero value as
        // true.
        parcel.writeInt(if (eSim) 1 else 0)
        // A null list is written as a length of -1, and createStringArrayList then returns null.
        parcel.writeStringList(portInResponseMsgList)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MnpSwitchToYes> {
        override fun createFromParcel(parcel: Parcel): MnpSwitchToYes = MnpSwitchToYes(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<MnpSwitchToYes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MnpSwitchToYes> = Creator()
    }
}
