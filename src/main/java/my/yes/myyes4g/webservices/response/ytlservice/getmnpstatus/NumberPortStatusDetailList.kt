/*
 * Holds one number-port status entry. Gson fills it from the keys named in SerializedName, while
 * four display fields and a colour int carry no such key. Parcelable is implemented by hand:
 * writeToParcel writes every constructor field in declaration order, and the nested Creator
 * rebuilds the object by reading them back in that same order, so the two sequences must always be
 * changed together. The CREATOR field is what Android looks up to unparcel the type.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Class that represent the details information of number port status.
 */
class NumberPortStatusDetailList(
    @SerializedName("requestDate")
    var requestDate: String?= "",
    @SerializedName("sender")
    var sender: String?= "",
    @SerializedName("portInNumber")
    var portInNumber: String?= "",
    @SerializedName("referenceId")
    var referenceId: String?= "",
    @SerializedName("portStatus")
    var portStatus: String?= "",
    @SerializedName("displayPortStatus")
    var displayPortStatus: String?= "",
    @SerializedName("rejectReason")
    var rejectReason: String?= "",
    @SerializedName("rejectCode")
    var rejectCode: String?= "",
    @SerializedName("actionDescription")
    var actionDescription: String?= "",
    @SerializedName("yesNumber")
    var yesNumber: String?= "",
    @SerializedName("planType")
    var planType: String?= "",
    @SerializedName("bundle")
    var bundle: Boolean= false,
    @SerializedName("resubmitApplicable")
    var resubmitApplicable: Boolean= false,
    @SerializedName("goWithYesNumberApplicable")
    var goWithYesNumberApplicable: Boolean= false,
    @SerializedName("numberPortId")
    var numberPortId: String?= "",
    @SerializedName("simSerialNumber")
    var simSerialNumber: String?= "",
    @SerializedName("securityId")
    var securityId: String?= "",
    @SerializedName("securityType")
    var securityType: String?= "",
    @SerializedName("goWithYesActionDescription")
    var goWithYesActionDescription: String?= "",
    @SerializedName("goWithYes")
    var goWithYes: Boolean= false,
    @SerializedName("disableGoWithYesNumberButton")
    var disableGoWithYesNumberButton: Boolean= false,
    @SerializedName("yosDisplayOrderNumber")
    var yosDisplayOrderNumber: String?= "",
    var formattedOperatorName: String?= "",
    var formattedPortInId: String?= "",
    var formattedPortStatus: String?= "",
    var statusColor: Int = 0
) : Parcelable {

    // Strings go through writeString, which keeps a null value null for readString, and each
    // Boolean is written as an int, 1 for true and 0 for false. Adding, removing or reordering a
    // write here without the matching read in createFromParcel shifts every later field onto the
    // wrong parameter.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestDate)
        parcel.writeString(sender)
        parcel.writeString(portInNumber)
        parcel.writeString(referenceId)
        parcel.writeString(portStatus)
        parcel.writeString(displayPortStatus)
        parcel.writeString(rejectReason)
        parcel.writeString(rejectCode)
        parcel.writeString(actionDescription)
        parcel.writeString(yesNumber)
        parcel.writeString(planType)
        // Example: bundle = true writes 1, and createFromParcel turns it back into true with
        // readInt() != 0, so any nonzero int reads as true.
        parcel.writeInt(if (bundle) 1 else 0)
        parcel.writeInt(if (resubmitApplicable) 1 else 0)
        parcel.writeInt(if (goWithYesNumberApplicable) 1 else 0)
        parcel.writeString(numberPortId)
        parcel.writeString(simSerialNumber)
        parcel.writeString(securityId)
        parcel.writeString(securityType)
        parcel.writeString(goWithYesActionDescription)
        parcel.writeInt(if (goWithYes) 1 else 0)
        parcel.writeInt(if (disableGoWithYesNumberButton) 1 else 0)
        parcel.writeString(yosDisplayOrderNumber)
        parcel.writeString(formattedOperatorName)
        parcel.writeString(formattedPortInId)
        parcel.writeString(formattedPortStatus)
        // statusColor is written last, so it is read last and stays a raw int.
        parcel.writeInt(statusColor)
    }

    // Zero means no special contents flags, since no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NumberPortStatusDetailList> {
        override fun createFromParcel(parcel: Parcel): NumberPortStatusDetailList {
            // Arguments are positional, so each read must land on the parameter matching its
            // write: eleven strings, three booleans, five strings, two booleans, four strings and
            // then the colour int.
            return NumberPortStatusDetailList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(size: Int): Array<NumberPortStatusDetailList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is the form Android looks
         * for when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NumberPortStatusDetailList> = Creator()
    }
}
