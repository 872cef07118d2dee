/*
 * Gson request body sending plan name, account type and app version for the
 * eSIM-allowed-to-display check.
 */
package my.yes.myyes4g.webservices.request.ytlservice.mnpesimsupport

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestEsimAllowedToDisplay : BaseRequestYTLService() {

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("accountType")
    var accountType: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}
