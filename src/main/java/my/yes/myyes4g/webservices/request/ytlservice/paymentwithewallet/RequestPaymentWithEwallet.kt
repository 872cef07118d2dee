/*
 * Gson request body for an e-wallet payment, with app version, content data and source MSISDN.
 */
package my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestPaymentWithEwallet: BaseRequestYTLService() {

    @SerializedName("appVersion") var appVersion: String = ""
    /**
     * Typed as String, so contentData goes out as a JSON string, not as a nested object.
     */
    @SerializedName("contentData") var contentData: String = ""
    @SerializedName("sourceMsisdn") var sourceMsisdn: String = ""
}
