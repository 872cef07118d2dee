/*
 * Response from processing a number port-in, listing the result messages. Both the list and each
 * entry may be null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseProcessMnpYesNumber : BaseResponse() {
    @SerializedName("portInResponseMsgList")
    var portInResponseMsgList: List<String?>? = null
}
