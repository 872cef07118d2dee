/*
 * Gson-mapped response holding a deeplink URL and an email-verified flag, made Parcelable by the
 * Parcelize plugin.
 */
package my.yes.myyes4g.webservices.response.ytlservice.ilmusso

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent JSON keys
 * keep "" or false.
 */
@Parcelize
class ResponseGetIlmuSsoDetails(
    @SerializedName("deeplinkURL")
    var deeplinkURL: String? = "",
    @SerializedName("emailVerified")
    var emailVerified: Boolean = false
) : BaseResponse(), Parcelable
