/*
 * Holds a customer's personal and identity details from a Gson-parsed response and makes them
 * Parcelable. writeToParcel writes the eight strings in declaration order. createFromParcel passes
 * eight readString calls by position to the constructor, and Kotlin evaluates arguments left to
 * right, so each read lands in the matching parameter.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysim

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PersonalInfo(
    @SerializedName("customerName")
    var customerName :String?= "" ,
    @SerializedName("gender")
    var gender:String?="",
    @SerializedName("email")
    var email:String?="",
    @SerializedName("salutation")
    var salutation:String? ="",
    @SerializedName("mobileNumber")
    var mobileNumber:String? ="",
    @SerializedName("dateOfBirth")
    var dateOfBirth:String? ="",
    @SerializedName("securityType")
    var securityType:String? ="",
    @SerializedName("securityId")
    var securityId:String? =""

) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any added field must be appended here and read at the same position in createFromParcel, or
     * later values shift into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerName)
        parcel.writeString(gender)
        parcel.writeString(email)
        parcel.writeString(salutation)
        parcel.writeString(mobileNumber)
        parcel.writeString(dateOfBirth)
        parcel.writeString(securityType)
        parcel.writeString(securityId)

    }
    companion object CREATOR : Parcelable.Creator<PersonalInfo> {
        override fun createFromParcel(parcel: Parcel): PersonalInfo {
            // A null written for any field comes back as null rather than the empty-string
            // default. The argument order is what pairs each read with its property.
            return PersonalInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalInfo?> {
            return arrayOfNulls(size)
        }
    }


}
