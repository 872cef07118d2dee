package my.yes.myyes4g.webservices.response.ytlservice.generateotp

import android.os.Parcel
import android.os.Parcelable

import unnamed.ko4

class ResponseDoGenerateOtp(
    @ko4("responseCode")
    var responseCode: String? = "",
    @ko4("displayResponseMessage")
    var displayResponseMessage: String? = "",
    @ko4("otpExpiryTime")
    var otpExpiryTime: String? = "",
    @ko4("remainingOTPRegnCount")
    var remainingOTPRegnCount: String? = "",
    @ko4("errorCode")
    var errorCode: String? = ""
) : Parcelable {

    /**
     * This write order must match the argument order in Creator.createFromParcel. A restored field
     * may be null despite the "" defaults.
     */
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
