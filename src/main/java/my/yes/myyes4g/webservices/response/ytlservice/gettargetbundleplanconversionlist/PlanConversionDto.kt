/*
 * Holds one plan conversion entry: an agreement plan code, a broadband flag, a list of part
 * numbers and an ETC waiver flag. Gson fills it, and it is written to and read from a Parcel in
 * the same field order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PlanConversionDto(
    @SerializedName("agreementPlanCode")
    var agreementPlanCode: String? = "",
    @SerializedName("broadband")
    var broadband: Boolean = false,
    @SerializedName("partNumber")
    var partNumber: List<String>? = null,
    @SerializedName("etcWaiver")
    var etcWaiver: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agreementPlanCode)
        parcel.writeInt(if (broadband) 1 else 0)
        // A null list is written as a length of -1, which createStringArrayList reads back as
        // null, so null and empty stay distinct.
        parcel.writeStringList(partNumber)
        parcel.writeInt(if (etcWaiver) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlanConversionDto> {
        override fun createFromParcel(parcel: Parcel): PlanConversionDto = PlanConversionDto(
                agreementPlanCode = parcel.readString(),
                broadband = if (parcel.readInt() == 0) false else true,
                partNumber = parcel.createStringArrayList(),
                etcWaiver = if (parcel.readInt() == 0) false else true
            )

        override fun newArray(size: Int) = arrayOfNulls<PlanConversionDto>(size)
    }

}
