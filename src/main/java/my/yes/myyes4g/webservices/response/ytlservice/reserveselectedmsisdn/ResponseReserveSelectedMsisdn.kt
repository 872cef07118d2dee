package my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * Adds one flag to BaseResponse and, unlike the rewards types, is not Parcelable.
 */
class ResponseReserveSelectedMsisdn : BaseResponse() {
    @ko4("selectedNumberReserved")
    var selectedNumberReserved: Boolean = false
}
