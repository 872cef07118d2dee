package my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

class ResponseGetAutoRenewalStatus : BaseResponse() {

    /**
     * The Kotlin name adds an is prefix that the annotation string does not have.
     */
    @ko4("autoRenewalEnabled")
    var isAutoRenewalEnabled: Boolean = false

    @ko4("renewalPlanName")
    var renewalPlanName: String? = ""

    @ko4("addonOfferCode")
    var addonOfferCode: String? = ""

}
