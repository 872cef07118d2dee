/*
 * Gson request body for a receiver's pending transaction details, with a before-login flag,
 * receiver MSISDN, transaction id and app version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestPaymentPendingTransactionDetailsOfReceiver : BaseRequestYTLService() {

    /**
     * Defaults to false, so it is sent as false unless a caller sets it.
     */
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean = false

    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("transactionRequestId")
    var transactionRequestId: String? = null

    @SerializedName("appVersion")
    var appVersion: String = ""
}
