/*
 * Gson request body for a pending transaction lookup that carries receiverYesId alongside
 * transactionRequestId.
 */
package my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestPaymentPendingTransactionDetailsForDataRaya : BaseRequestYTLService() {

    /**
     * Both ids stay null until the caller fills them in.
     */
    @SerializedName("receiverYesId")
    var receiverYesId: String? = null

    @SerializedName("transactionRequestId")
    var transactionRequestId: String? = null
}
