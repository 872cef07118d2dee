/*
 * Maps the single portInOperatorName key from the response, which stays an empty string if the
 * server omits it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseVerifyMnpNumber : BaseResponse(){
    @SerializedName("portInOperatorName")
    var portInOperatorName: String? = ""
}
