/*
 * Wraps a list of VerifySecurityIdOfReceiverDto found under the JSON key
 * verifySecurityIdOfReceiverDtos. The list stays null, not empty, when that key is absent, so
 * readers must null-check it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseVerifySecurityIdOfReceiver : BaseResponse(){

    @SerializedName("verifySecurityIdOfReceiverDtos")
    var verifySecurityIdOfReceiver: List<VerifySecurityIdOfReceiverDto>? = null

}
