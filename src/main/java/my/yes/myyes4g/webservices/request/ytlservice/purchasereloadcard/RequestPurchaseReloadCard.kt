/*
 * Carries a reload card number and a source MSISDN, each defaulting to an empty string, in
 * addition to the fields inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestPurchaseReloadCard : BaseRequestYTLService() {

    @SerializedName("reloadCardNumber")
    var reloadCardNumber: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
