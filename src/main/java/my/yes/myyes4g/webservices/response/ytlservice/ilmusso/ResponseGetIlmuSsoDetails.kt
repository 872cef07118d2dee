package my.yes.myyes4g.webservices.response.ytlservice.ilmusso

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

@Parcelize
class ResponseGetIlmuSsoDetails(
    @ko4("deeplinkURL")
    var deeplinkURL: String? = "",
    @ko4("emailVerified")
    var emailVerified: Boolean = false
) : BaseResponse(), Parcelable
