/*
 * Holds a named pricing component and its value as nullable strings from JSON, and parcels them as
 * two strings in a fixed order. Creator reads them back in that same order: first the name, then
 * the value.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PricingComponent(
    @field:SerializedName("pricingComponentName")
    var pricingComponentName: String? = "",
    @field:SerializedName("pricingComponentValue")
    var pricingComponentValue: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pricingComponentName)
        parcel.writeString(pricingComponentValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PricingComponent> {
        override fun createFromParcel(parcel: Parcel): PricingComponent {
            // Swapping these reads would swap the name and the value with no error, because both
            // are strings.
            return PricingComponent(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PricingComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricingComponent> = Creator()
    }
}
