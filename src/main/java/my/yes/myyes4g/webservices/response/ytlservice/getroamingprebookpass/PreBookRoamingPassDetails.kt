/*
 * Holds one roaming pass as Gson reads it, plus screen-side fields with no serialized names, and
 * lets it travel between Android components as a Parcelable. writeToParcel puts the 21 constructor
 * values into the parcel in declaration order. Creator.createFromParcel reads them back by
 * position into the same constructor, so the two lists must stay aligned field for field. CREATOR
 * is the static entry point Android uses to rebuild instances.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; keys absent from
 * the JSON keep these defaults (empty string, 0, false) instead of null.
 */
class PreBookRoamingPassDetails (
    @SerializedName("categoryName")
    var categoryName: String? = "",

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = "",

    @SerializedName("amount")
    var amount: String? = "",

    @SerializedName("totalAmount")
    var totalAmount: String? = "",

    @SerializedName("roamingPass")
    var roamingPass: String? = "",

    @SerializedName("countryName")
    var countryName: String? = "",

    @SerializedName("tonnageDetail")
    var tonnageDetail: String? = "",

    @SerializedName("tonnageDetailType")
    var tonnageDetailType: String? = "",

    @SerializedName("prebookEndDate")
    var prebookEndDate: String? = "",

    @SerializedName("validityDays")
    var validityDays: Int = 0,

    @SerializedName("notes")
    var notes: String? = "",

    @SerializedName("insufficientCreditLimit")
    var insufficientCreditLimit: Boolean = false,

    @SerializedName("prebookAllowed")
    var prebookAllowed: Boolean = false,

    var serviceStartDate: String? = "",
    var serviceEndDate: String? = "",
    var  displayServiceStartDate: String? = "",
    var displayServiceEndDate: String? = "",
    var displayCountries: String? = "",
    var preBookedID: String? = "",
    var isPassActivateNowFlow: Boolean = false,
    var isPassActivateLaterFlow: Boolean = false
) : Parcelable {
    /** Whether the pass is paid as it is booked (set by the purchase screen; not parcelled). */
    var directPayment: Boolean = false


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: adding, removing or moving a line needs the same change in
     * createFromParcel, or later values shift into the wrong fields. directPayment is not written,
     * so a rebuilt copy always has it false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.categoryName)
        dest.writeString(this.addonOfferCode)
        dest.writeString(this.amount)
        dest.writeString(this.totalAmount)
        dest.writeString(this.roamingPass)
        dest.writeString(this.countryName)
        dest.writeString(this.tonnageDetail)
        dest.writeString(this.tonnageDetailType)
        dest.writeString(this.prebookEndDate)
        dest.writeInt(this.validityDays)
        dest.writeString(this.notes)
        // Booleans travel as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (this.insufficientCreditLimit) 1 else 0)
        dest.writeInt(if (this.prebookAllowed) 1 else 0)
        dest.writeString(this.serviceStartDate)
        dest.writeString(this.serviceEndDate)
        dest.writeString(this.displayServiceStartDate)
        dest.writeString(this.displayServiceEndDate)
        dest.writeString(this.displayCountries)
        dest.writeString(this.preBookedID)
        dest.writeInt(if (this.isPassActivateNowFlow) 1 else 0)
        dest.writeInt(if (this.isPassActivateLaterFlow) 1 else 0)
    }

    /**
     * Rebuilds instances on the receiving side; Android reaches it only through the CREATOR field
     * below.
     */
    class Creator : Parcelable.Creator<PreBookRoamingPassDetails> {
        // Reads the fields in the same order as writeToParcel
        override fun createFromParcel(parcel: Parcel): PreBookRoamingPassDetails {
            // Reads are positional: the tenth value is the int for validityDays, and the twelfth
            // and thirteenth ints become insufficientCreditLimit and prebookAllowed.
            return PreBookRoamingPassDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
            )
        }
        /**
         * Returns an array of the requested size filled with nulls, for parcelling arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<PreBookRoamingPassDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreBookRoamingPassDetails> = Creator()
    }
}
