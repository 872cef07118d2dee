/*
 * Gson-mapped eKYC basic-auth reply adding a message key and session id, both empty strings until
 * the JSON sets them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.baseauth

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseEKycBasicAuth : BaseResponse() {

    @SerializedName("messageKey")
    var messageKey: String? = ""

    @SerializedName("sessionId")
    var sessionId: String? = ""

}
