/*
 * Gson fills the security type and ID on top of the BaseResponse fields; a JSON null replaces the
 * empty-string default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getsecurityid

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseSecurityID  : BaseResponse() {

    @SerializedName("securityType")
    var securityType : String? = ""

    @SerializedName("securityId")
    var securityId : String? = ""
}
