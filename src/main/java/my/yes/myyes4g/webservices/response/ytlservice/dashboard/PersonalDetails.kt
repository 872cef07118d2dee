/*
 * Gson fills these customer personal details from the JSON keys shown, and the class can be passed
 * between Android components as a Parcelable. The five strings are written and read back in the
 * same order, so writeToParcel and Creator.createFromParcel must change together. CREATOR
 * publishes the Creator as a static field.
 */
package my.yes.myyes4g.webservices.response.ytlservice.dashboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "-" defaults apply only when an argument is omitted. Unparceling passes readString results
 * directly, so a null that was written comes back as null, not "-".
 */
class PersonalDetails(
    @field:SerializedName("customerName")
    var customerName: String? = "-",
    @field:SerializedName("gender")
    var gender: String? = "-",
    @field:SerializedName("email")
    var email: String? = "-",
    @field:SerializedName("securityID")
    var securityID: String? = "",
    @field:SerializedName("securityType")
    var securityType: String? = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerName)
        parcel.writeString(gender)
        parcel.writeString(email)
        parcel.writeString(securityID)
        parcel.writeString(securityType)
    }


    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PersonalDetails> {
        /**
         * The named arguments are evaluated top to bottom, matching the write order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PersonalDetails {
            return PersonalDetails(
                customerName = parcel.readString(),
                gender = parcel.readString(),
                email = parcel.readString(),
                securityID = parcel.readString(),
                securityType = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalDetails> = Creator()
    }


}
