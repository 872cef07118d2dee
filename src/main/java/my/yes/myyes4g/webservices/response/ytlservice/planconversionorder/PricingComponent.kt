/*
 * Carries one named pricing component as a pair of strings that Gson fills from JSON and that can
 * travel through an Android Parcel, so writeToParcel and the Creator must keep the same field
 * order.
 */
package my.yes.myyes4g.webservices.response.ytlservice.planconversionorder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PricingComponent(
    @SerializedName("pricingComponentName")
    var pricingComponentName: String? = "",
    @SerializedName("pricingComponentValue")
    var pricingComponentValue: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the name, then the value. createFromParcel reads them back in that order, so any new
     * field needs the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.pricingComponentName)
        dest.writeString(this.pricingComponentValue)
    }

    class Creator : Parcelable.Creator<PricingComponent> {
        override fun createFromParcel(parcel: Parcel): PricingComponent {
            return PricingComponent(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PricingComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is exposed as a static Java field because Android looks up CREATOR by reflection
         * when it rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PricingComponent> = Creator()
    }
}
