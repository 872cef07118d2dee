/*
 * Carries a user's supplementary plan registration input, including optional nested plan details,
 * address fields and selected lists, across Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must agree field by field on order and encoding, because the
 * parcel holds no field names. CREATOR routes unparcelling into that constructor.
 */
package my.yes.myyes4g.model

import android.os.Parcel
import android.os.Parcelable

import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls

class SupplementaryPlanRegistrationDetails(
        var isESimSelectedByUser: Boolean = false,
        var supplementaryPlan: SupplementaryPlanDtls? = null,
        var alternatePhoneNumber: String? = "",
        var address: String? = "",
        var cityCode: String? = "",
        var city: String? = "",
        var stateCode: String? = "",
        var state: String? = "",
        var postalCode: String? = "",
        var selectedPlanList: List<String>? = null,
        var password: String? = "",
        var msisdn: String? = "",
        var selectedProductCode: List<String>? = null
) : Parcelable {
    /**
     * Reads values back in exactly the order writeToParcel wrote them, so adding or swapping a
     * field on one side only shifts every later read. A 0 flag yields a null plan, and any other
     * value decodes the nested SupplementaryPlanDtls.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else SupplementaryPlanDtls.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as an int, 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isESimSelectedByUser) 1 else 0)
        // A leading 0/1 flag marks whether the optional plan follows
        supplementaryPlan?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(alternatePhoneNumber)
        parcel.writeString(address)
        parcel.writeString(cityCode)
        parcel.writeString(city)
        parcel.writeString(stateCode)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        // writeStringList keeps null distinct from an empty list, so createStringArrayList can
        // return null again.
        parcel.writeStringList(selectedPlanList)
        parcel.writeString(password)
        parcel.writeString(msisdn)
        parcel.writeStringList(selectedProductCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SupplementaryPlanRegistrationDetails> = object : Parcelable.Creator<SupplementaryPlanRegistrationDetails> {
            override fun createFromParcel(parcel: Parcel): SupplementaryPlanRegistrationDetails {
                return SupplementaryPlanRegistrationDetails(parcel)
            }

            override fun newArray(size: Int): Array<SupplementaryPlanRegistrationDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
