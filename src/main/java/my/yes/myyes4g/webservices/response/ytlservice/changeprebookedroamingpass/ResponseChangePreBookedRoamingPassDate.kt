/*
 * Gson-mapped response that adds one nullable string, newPreBookOrderId, to BaseResponse; it
 * defaults to empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseChangePreBookedRoamingPassDate : BaseResponse() {

    @SerializedName("newPreBookOrderId")
    var newPreBookOrderId: String? = ""

}
