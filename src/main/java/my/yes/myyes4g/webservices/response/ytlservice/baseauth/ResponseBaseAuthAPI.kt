/*
 * Gson-mapped basic-auth reply carrying a response id, message key and basic auth token on top of
 * BaseResponse, each empty until JSON supplies it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.baseauth

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseBaseAuthAPI : BaseResponse() {

    @SerializedName("responseId")
    var responseId: String? = ""

    @SerializedName("messageKey")
    var messageKey: String? = ""

    @SerializedName("basicAuthToken")
    var basicAuthToken: String? = ""

}
