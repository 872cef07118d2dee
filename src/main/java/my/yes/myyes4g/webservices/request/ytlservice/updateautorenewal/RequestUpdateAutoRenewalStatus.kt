/*
 * JSON body for changing automatic renewal of a plan or add-on. Every field starts as an empty
 * string rather than null, so a value that is never set goes out as "" instead.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updateautorenewal

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateAutoRenewalStatus: BaseRequestYTLService() {

    @SerializedName("sourceAccountNumber")
    var sourceAccountNumber: String? = ""

    @SerializedName("enableAutoRenewal")
    var enableAutoRenewal: String? = ""

    @SerializedName("renewalPlanName")
    var renewalPlanName: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""

}
