/*
 * Carries one supplementary line's SIM, plan and number-porting details; Gson fills it, and it
 * travels between Android components as a Parcel. The first four fields take their JSON keys from
 * @SerializedName, and the rest use Gson's default mapping by field name. writeToParcel and
 * createFromParcel handle all ten fields by position in the constructor's order, with Booleans
 * stored as ints 1 or 0.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SupplementaryDto(
    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = "",

    @SerializedName("productCode")
    var productCode: String? = "",

    @SerializedName("planName")
    var planName: String? = "",

    @SerializedName("planType")
    var planType: String? = "",

    var uniqueId: String? = "",
    var assignedMsisdn: String? = "",
    var isMnp: Boolean = false,
    var portInNumber: String? = "",
    var portOperatorName: String? = "",
    var familyMnpOrder: Boolean = false,


): Parcelable {
    companion object CREATOR : Parcelable.Creator<SupplementaryDto> {
        override fun createFromParcel(parcel: Parcel): SupplementaryDto {
            // No presence markers are needed, because writeString accepts null and readString
            // returns it, and the two Booleans are plain ints.
            return SupplementaryDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SupplementaryDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that the flattened object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(simSerialNumber)
            writeString(productCode)
            writeString(planName)
            writeString(planType)
            writeString(uniqueId)
            writeString(assignedMsisdn)
            writeInt(if (isMnp) 1 else 0)
            writeString(portInNumber)
            writeString(portOperatorName)
            writeInt(if (familyMnpOrder) 1 else 0)
        }
    }
}
