/*
 * Plain Gson model with no BaseResponse parent. It holds a yesId and msisdn pair, both defaulting
 * to empty strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver

import com.google.gson.annotations.SerializedName

class ReceiverContentData {

    @SerializedName("yesId")
    var yesId: String? =""

    @SerializedName("msisdn")
    var msisdn: String? =""
}
