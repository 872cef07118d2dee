/*
 * One named pricing component with a string value, filled by Gson and carried through a Parcel as
 * two strings. writeToParcel writes the name and then the value, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.createorderforsim

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PricingComponentList() : Parcelable {

    @SerializedName("pricingComponentName")
    var pricingComponentName:String? = ""

    @SerializedName("pricingComponentValue")
    var pricingComponentValue:String? = ""

    /**
     * The reads must follow the write order in writeToParcel; a null string written there comes
     * back as null.
     */
    constructor(parcel: Parcel) : this() {
        pricingComponentName = parcel.readString()
        pricingComponentValue = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pricingComponentName)
        parcel.writeString(pricingComponentValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PricingComponentList> {
        override fun createFromParcel(parcel: Parcel): PricingComponentList {
            return PricingComponentList(parcel)
        }

        override fun newArray(size: Int): Array<PricingComponentList?> {
            return arrayOfNulls(size)
        }
    }

}
