/*
 * Carries the delivery address, identity and service details for a SIM replacement order, and can
 * be passed between Android components as a Parcelable. Country defaults to MALAYSIA, the other
 * strings to empty and the flags to false. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

class CreateOrderForSimReplacement
(
    var yesId: String? = "",
    var sameAsBillingAddress: Boolean = false,
    var address: String? = "",
    var street: String? = "",
    var city: String? = "",
    var cityCode: String? = "",
    var state: String? = "",
    var stateCode: String? = "",
    var postalCode: String? = "",
    var alternatePhoneNumber: String? = "",
    var country: String? = "MALAYSIA",
    var securityId: String? = "",
    var securityType: String? = "",
    var accountType: String? = "",
    var serviceType: String? = "",
    var packageName: String? = "",
    var msisdn: String? = "",
    var eSimSelected: Boolean = false,
    var productCode: String? = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(yesId)
            // The flag is stored as 1 or 0 and read back as true for any non-zero value.
            writeInt(if (sameAsBillingAddress) 1 else 0)
            writeString(address)
            writeString(street)
            writeString(city)
            writeString(cityCode)
            writeString(state)
            writeString(stateCode)
            writeString(postalCode)
            writeString(alternatePhoneNumber)
            // A null country is written as null and read back as null, because the MALAYSIA
            // default only applies when the constructor is called without this argument, and
            // createFromParcel always passes it.
            writeString(country)
            writeString(securityId)
            writeString(securityType)
            writeString(accountType)
            writeString(serviceType)
            writeString(packageName)
            writeString(msisdn)
            writeInt(if (eSimSelected) 1 else 0)
            writeString(productCode)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CreateOrderForSimReplacement> {
        override fun createFromParcel(parcel: Parcel): CreateOrderForSimReplacement {
            // Named arguments make the mapping readable, but the reads still consume the parcel in
            // sequence, so each read must sit at the same position as its write; swapping two
            // string reads would silently swap their values.
            return CreateOrderForSimReplacement(
                yesId = parcel.readString(),
                sameAsBillingAddress = parcel.readInt() != 0,
                address = parcel.readString(),
                street = parcel.readString(),
                city = parcel.readString(),
                cityCode = parcel.readString(),
                state = parcel.readString(),
                stateCode = parcel.readString(),
                postalCode = parcel.readString(),
                alternatePhoneNumber = parcel.readString(),
                country = parcel.readString(),
                securityId = parcel.readString(),
                securityType = parcel.readString(),
                accountType = parcel.readString(),
                serviceType = parcel.readString(),
                packageName = parcel.readString(),
                msisdn = parcel.readString(),
                eSimSelected = parcel.readInt() != 0,
                productCode = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CreateOrderForSimReplacement?> {
            return arrayOfNulls(size)
        }
    }
}
