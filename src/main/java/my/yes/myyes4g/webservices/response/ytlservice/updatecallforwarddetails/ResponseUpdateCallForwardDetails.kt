/*
 * Gson maps two different keys here: updatedStatus into a boolean and status into a string, so the
 * two are separate values and not one status.
 */
package my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdateCallForwardDetails : BaseResponse() {

    @SerializedName("updatedStatus")
    var updatedStatus = false

    @SerializedName("status")
    var status = ""
}
