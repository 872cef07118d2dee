/*
 * Holds the result of verifying an ID for SIM replacement. Gson fills the constructor properties
 * from JSON, and the Parcelable half lets the same object pass through an Android Parcel.
 * writeToParcel and the nested Creator must agree on one fixed order of thirteen values, with the
 * two booleans carried as ints. The companion exposes the Creator as CREATOR, the name Parcel
 * looks for.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseVerifyIdForSimReplacement(
    @SerializedName("yesId")
    var yesId: String? = "",

    @SerializedName("status")
    var status: Boolean=false,

    @SerializedName("statusMessage")
    var statusMessage: String?="",

    @SerializedName("address")
    var address: String? = "",

    @SerializedName("city")
    var city: String? = "",

    @SerializedName("state")
    var state: String? = "",

    @SerializedName("country")
    var country: String? = "",

    @SerializedName("email")
    var email: String? = "",

    @SerializedName("homeNumber")
    var homeNumber: String? = "",

    @SerializedName("mobileNumber")
    var mobileNumber: String? = "",

    @SerializedName("postcode")
    var postcode: String? = "",

    @SerializedName("eSim")
    var eSim: Boolean = false,

    @SerializedName("productCode")
    var productCode: String?="",

) : BaseResponse(),Parcelable {

    /**
     * Values are written in constructor order, and createFromParcel reads them back purely by
     * position. Adding, removing or reordering a line here without the same change there shifts
     * every later value. This method does not call super, so nothing inherited from BaseResponse
     * is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(yesId)
        // Parcel has no plain boolean write here, so the flag goes out as 1 or 0. The Creator
        // reads it back as readInt() != 0, so true round-trips as 1 and false as 0.
        dest.writeInt(if (status) { 1} else { 0})
        dest.writeString(statusMessage)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(country)
        dest.writeString(email)
        dest.writeString(homeNumber)
        dest.writeString(mobileNumber)
        dest.writeString(postcode)
        dest.writeInt(if (eSim) { 1} else { 0})
        dest.writeString(productCode)
    }

    class Creator : Parcelable.Creator<ResponseVerifyIdForSimReplacement> {
        /**
         * The named arguments only pick the target property. Each readString or readInt still
         * consumes the next value written above, so the call order must mirror writeToParcel
         * exactly.
         */
        override fun createFromParcel(parcel: Parcel): ResponseVerifyIdForSimReplacement {
            return ResponseVerifyIdForSimReplacement(
                yesId = parcel.readString(),
                status = parcel.readInt() != 0,
                statusMessage = parcel.readString(),
                address = parcel.readString(),
                city = parcel.readString(),
                state = parcel.readString(),
                country = parcel.readString(),
                email = parcel.readString(),
                homeNumber = parcel.readString(),
                mobileNumber = parcel.readString(),
                postcode = parcel.readString(),
                eSim = parcel.readInt() != 0,
                productCode = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which is the contract
         * Parcelable.Creator sets for typed arrays.
         */
        override fun newArray(size: Int): Array<ResponseVerifyIdForSimReplacement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseVerifyIdForSimReplacement> = Creator()
    }


}
