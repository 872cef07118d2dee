/*
 * Describes one SIM line of an order from a Gson-parsed response, including its supplementary
 * items and several fields that carry no SerializedName, and makes it Parcelable. writeToParcel
 * and CREATOR.createFromParcel must walk the fields in the same order: four strings, the
 * supplementary list block, three strings, an int for isMnp, two strings, an int for
 * familyMnpOrder, and a final string. Nested SupplementaryDto items are written and read through
 * their own writeToParcel and CREATOR, so their layout sits inside this one.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MultilineOrderDetail(
    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = "",
    @SerializedName("productCode")
    var productCode: String? = "",
    @SerializedName("planName")
    var planName: String? = "",
    @SerializedName("planType")
    var planType: String? = "",
    @SerializedName("supplementaryDtoList")
    var supplementaryDtoList: MutableList<SupplementaryDto>? = null,
    var uniqueId:String? ="",
    var assignedMsisdn:String? = "",
    var simTitle:String? = "",
    var isMnp:Boolean = false,
    var portInNumber:String? = "",
    var portOperatorName:String? = "",
    var familyMnpOrder:Boolean = false,
    var displayPlanName:String? = ""
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(simSerialNumber)
        parcel.writeString(productCode)
        parcel.writeString(planName)
        parcel.writeString(planType)
        // Copying to a local lets the null check and the loop both see one value of the mutable
        // property.
        val list = supplementaryDtoList
        if (list == null) {
            // A null list is written as a single 0, unlike an empty list, which writes 1 and then
            // size 0. Reading keeps the same null-versus-empty distinction.
            parcel.writeInt(0)
        } else {
            // presence flag, then size, then each item
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(uniqueId)
        parcel.writeString(assignedMsisdn)
        parcel.writeString(simTitle)
        // Booleans go out as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if(isMnp) 1 else 0)
        parcel.writeString(portInNumber)
        parcel.writeString(portOperatorName)
        parcel.writeInt(if(familyMnpOrder) 1 else 0)
        parcel.writeString(displayPlanName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultilineOrderDetail> {
        override fun createFromParcel(parcel: Parcel): MultilineOrderDetail {
            val simSerialNumber = parcel.readString()
            val productCode = parcel.readString()
            val planName = parcel.readString()
            val planType = parcel.readString()
            val supplementaryDtoList: MutableList<SupplementaryDto>?
            if (parcel.readInt() == 0) {
                supplementaryDtoList = null
            } else {
                val size = parcel.readInt()
                // Capacity is preset to the written size. For example, size 3 reads exactly three
                // SupplementaryDto records before uniqueId, so a wrong count would shift every
                // later field.
                supplementaryDtoList = ArrayList(size)
                repeat(size) {
                    supplementaryDtoList.add(SupplementaryDto.CREATOR.createFromParcel(parcel))
                }
            }
            val uniqueId = parcel.readString()
            val assignedMsisdn = parcel.readString()
            val simTitle = parcel.readString()
            val isMnp = parcel.readInt() != 0
            val portInNumber = parcel.readString()
            val portOperatorName = parcel.readString()
            val familyMnpOrder = parcel.readInt() != 0
            val displayPlanName = parcel.readString()
            // Values go in by position, so this argument order must match the constructor's
            // parameter order.
            return MultilineOrderDetail(
                simSerialNumber,
                productCode,
                planName,
                planType,
                supplementaryDtoList,
                uniqueId,
                assignedMsisdn,
                simTitle,
                isMnp,
                portInNumber,
                portOperatorName,
                familyMnpOrder,
                displayPlanName
            )
        }

        override fun newArray(size: Int): Array<MultilineOrderDetail?> {
            return arrayOfNulls(size)
        }
    }
}
