/*
 * Gson-mapped auto-renewal status reply; the JSON key autoRenewalEnabled fills
 * isAutoRenewalEnabled, false when absent, while plan name and addon offer code default to empty
 * strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetAutoRenewalStatus : BaseResponse() {

    @SerializedName("autoRenewalEnabled")
    var isAutoRenewalEnabled: Boolean = false

    @SerializedName("renewalPlanName")
    var renewalPlanName: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""

}
