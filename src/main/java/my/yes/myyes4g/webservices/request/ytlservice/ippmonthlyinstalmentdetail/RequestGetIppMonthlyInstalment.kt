/*
 * Gson request body asking for a monthly instalment figure for a given tenure type and plan
 * amount.
 */
package my.yes.myyes4g.webservices.request.ytlservice.ippmonthlyinstalmentdetail

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestGetIppMonthlyInstalment : BaseRequestYTLService() {
    @SerializedName("appVersion") var appVersion = ""

    @SerializedName("ippTenureType") var ippTenureType: Long = 0

    /**
     * Double, so the amount goes out as a JSON number, 0.0 when unset.
     */
    @SerializedName("planAmount") var planAmount = 0.0
}
