/*
 * Gson model for the OTP generation reply, made Parcelable by hand so it can be passed between
 * Android components. All five fields are written as strings and read back in the same order. The
 * constructor defaults are empty strings, but a parcel can hand back null, so readers must still
 * handle null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.generateotp

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ResponseDoGenerateOtp(
    @SerializedName("responseCode")
    var responseCode: String? = "",
    @SerializedName("displayResponseMessage")
    var displayResponseMessage: String? = "",
    @SerializedName("otpExpiryTime")
    var otpExpiryTime: String? = "",
    @SerializedName("remainingOTPRegnCount")
    var remainingOTPRegnCount: String? = "",
    @SerializedName("errorCode")
    var errorCode: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(displayResponseMessage)
        dest.writeString(otpExpiryTime)
        dest.writeString(remainingOTPRegnCount)
        dest.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResponseDoGenerateOtp> {
        override fun createFromParcel(parcel: Parcel): ResponseDoGenerateOtp {
            // The arguments are positional, so their order must match the write order in
            // writeToParcel.
            return ResponseDoGenerateOtp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<ResponseDoGenerateOtp?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseDoGenerateOtp> = Creator()
    }
}
