/*
 * Gson request body for an e-wallet payment made for a receiver, with a before-login flag,
 * receiver and source MSISDNs, app version and content data.
 */
package my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestPaymentWithEwalletForReceiver : BaseRequestYTLService() {

    @SerializedName("beforeLogin")
    var beforeLogin: Boolean =  false

    /**
     * Both MSISDNs default to null, unlike the empty-string fields below.
     */
    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("contentData")
    var contentData: String = ""
}
