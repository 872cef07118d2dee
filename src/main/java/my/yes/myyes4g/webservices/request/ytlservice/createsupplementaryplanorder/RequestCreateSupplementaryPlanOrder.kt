/*
 * Builds the request for ordering a supplementary plan, with or without an eSIM, and makes it
 * Parcelable. writeToParcel flattens the properties in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order. An int presence flag guards the nested ESimOrderDetail.
 * Any property that is added or moved must change the same way in both methods, or every later
 * value is read from the wrong position.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createsupplementaryplanorder

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

/**
 * Only these constructor properties are written to a parcel; state held in BaseRequestYTLService
 * is not, so a copy rebuilt by Creator carries only these values.
 */
class RequestCreateSupplementaryPlanOrder(
    @field:SerializedName("appVersion")
    var appVersion: String? = "",
    @field:SerializedName("sameAsBillingAddress")
    var sameAsBillingAddress: Boolean = false,
    @field:SerializedName("address")
    var address: String? = "",
    @field:SerializedName("street")
    var street: String? = "",
    @field:SerializedName("city")
    var city: String? = "",
    @field:SerializedName("cityCode")
    var cityCode: String? = "",
    @field:SerializedName("state")
    var state: String? = "",
    @field:SerializedName("stateCode")
    var stateCode: String? = "",
    @field:SerializedName("postalCode")
    var postalCode: String? = "",
    @field:SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String? = "",
    @field:SerializedName("country")
    var country: String? = "",
    @field:SerializedName("securityId")
    var securityId: String? = "",
    @field:SerializedName("securityType")
    var securityType: String? = "",
    @field:SerializedName("planName")
    var planName: String? = "",
    @field:SerializedName("planType")
    var planType: String? = "",
    @field:SerializedName("productCodeList")
    var productCodeList: List<String>? = null,
    @field:SerializedName("planNameList")
    var planNameList: List<String>? = null,
    @field:SerializedName("esim")
    var esim: Boolean = false,
    @field:SerializedName("eSimOrderDetail")
    var eSimOrderDetail: ESimOrderDetail? = null
) : BaseRequestYTLService(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appVersion)
        // Booleans travel as ints, with true as 1 and false as 0, and the reader treats any
        // non-zero value as true.
        dest.writeInt(if (sameAsBillingAddress) 1 else 0)
        dest.writeString(address)
        dest.writeString(street)
        dest.writeString(city)
        dest.writeString(cityCode)
        dest.writeString(state)
        dest.writeString(stateCode)
        dest.writeString(postalCode)
        dest.writeString(alternatePhoneNumber)
        dest.writeString(country)
        dest.writeString(securityId)
        dest.writeString(securityType)
        dest.writeString(planName)
        dest.writeString(planType)
        // A null list is recorded as null and createStringArrayList gives null back for it, so
        // null and empty lists stay distinct through the round trip.
        dest.writeStringList(productCodeList)
        dest.writeStringList(planNameList)
        dest.writeInt(if (esim) 1 else 0)

        // Presence flag precedes the optional eSIM detail
        val eSimOrderDetail = this.eSimOrderDetail
        // For example, with no eSIM detail the parcel ends with 0, and with one it ends with 1
        // followed by the detail's six strings.
        if (eSimOrderDetail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The six strings are written inline with no count, which relies on
            // ESimOrderDetail.CREATOR consuming exactly that many.
            eSimOrderDetail.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<RequestCreateSupplementaryPlanOrder?> {
        override fun createFromParcel(source: Parcel): RequestCreateSupplementaryPlanOrder {

            val appVersion: String? = source.readString()
            val sameAsBillingAddress: Boolean = (source.readInt() != 0)
            val address: String? = source.readString()
            val street: String? = source.readString()
            val city: String? = source.readString()
            val cityCode: String? = source.readString()
            val state: String? = source.readString()
            val stateCode: String? = source.readString()
            val postalCode: String? = source.readString()
            val alternatePhoneNumber: String? = source.readString()
            val country: String? = source.readString()
            val securityId: String? = source.readString()
            val securityType: String? = source.readString()
            val planName: String? = source.readString()
            val planType: String? = source.readString()
            val productCodeList: List<String>? = source.createStringArrayList()
            val planNameList: List<String>? = source.createStringArrayList()

            // This flag is read before the presence flag to match the write order. esim and the
            // detail are independent, so esim can be true while the detail is null.
            val esim = (source.readInt() != 0)

            val eSimOrderDetail : ESimOrderDetail? = if (source.readInt() == 0) {
                null
            } else {
                // This consumes the six strings that ESimOrderDetail.writeToParcel put there.
                ESimOrderDetail.CREATOR.createFromParcel(source)
            }

            // Named arguments keep each value tied to its property whatever the parameter order
            // is.
            return RequestCreateSupplementaryPlanOrder(
                appVersion = appVersion,
                sameAsBillingAddress = sameAsBillingAddress,
                address = address,
                street = street,
                city = city,
                cityCode = cityCode,
                state = state,
                stateCode = stateCode,
                postalCode = postalCode,
                alternatePhoneNumber = alternatePhoneNumber,
                country = country,
                securityId = securityId,
                securityType = securityType,
                planName = planName,
                planType = planType,
                productCodeList = productCodeList,
                planNameList = planNameList,
                esim = esim,
                eSimOrderDetail = eSimOrderDetail
            )
        }

        override fun newArray(size: Int): Array<RequestCreateSupplementaryPlanOrder?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestCreateSupplementaryPlanOrder?> = Creator()
    }

}
