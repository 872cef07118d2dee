/*
 * Gson request body carrying a session UUID and app version on top of the fields inherited from
 * BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.ilmusso

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestGetIlmuSsoDetails : BaseRequestYTLService() {

    @SerializedName("sessionUUID")
    var sessionUUID: String? = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}
