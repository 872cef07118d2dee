/*
 * Gson request body naming a plan, a product code and the app version for a tenure-details lookup.
 */
package my.yes.myyes4g.webservices.request.ytlservice.ipptenuredetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestGetIppTenureDetails : BaseRequestYTLService() {

    @SerializedName("planName")
    var planName: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

    /**
     * All three are non-null strings defaulting to empty, so each always has a string value.
     */
    @SerializedName("productCode")
    var productCode: String = ""
}
