/*
 * Response to a number reservation that adds one flag to BaseResponse, read from the
 * selectedNumberReserved key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseReserveSelectedMsisdn : BaseResponse() {
    @SerializedName("selectedNumberReserved")
    var selectedNumberReserved: Boolean = false
}
