/*
 * Gson request body that looks up a pending payment transaction by its transactionRequestId, added
 * to the base service fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestPaymentPendingTransactionDetails : BaseRequestYTLService() {

    @SerializedName("transactionRequestId")
    var transactionRequestId: String? = null
}
