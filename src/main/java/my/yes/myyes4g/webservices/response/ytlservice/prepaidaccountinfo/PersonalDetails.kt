/*
 * Holds a customer's personal details that Gson fills from JSON keys named by SerializedName, and
 * lets Android pass them between components as a Parcelable. writeToParcel writes the five strings
 * in a fixed order, the parcel constructor reads them back in that same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PersonalDetails() : Parcelable {
    @Expose
    @SerializedName("securityID")
    var securityID: String? = ""

    @Expose
    @SerializedName("customerName")
    var customerName: String? = "-"

    @Expose
    @SerializedName("citizenship")
    var citizenship: String? = ""

    @Expose
    @SerializedName("gender")
    var gender: String? = "-"

    @Expose
    @SerializedName("email")
    var email: String? = "-"

    /**
     * The reads must stay in the same order as the writes in writeToParcel, because a Parcel
     * stores no field names; swapping two lines would silently move values between fields. Each
     * read replaces the "-" or empty default with whatever was written, null included.
     */
    constructor(parcel: Parcel) : this() {
        securityID = parcel.readString()
        customerName = parcel.readString()
        citizenship = parcel.readString()
        gender = parcel.readString()
        email = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(securityID)
        parcel.writeString(customerName)
        parcel.writeString(citizenship)
        parcel.writeString(gender)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the creator to be reachable as a static field named CREATOR, which is
     * why the companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<PersonalDetails> {
        override fun createFromParcel(parcel: Parcel): PersonalDetails {
            return PersonalDetails(parcel)
        }

        override fun newArray(size: Int): Array<PersonalDetails?> {
            return arrayOfNulls(size)
        }
    }
}
