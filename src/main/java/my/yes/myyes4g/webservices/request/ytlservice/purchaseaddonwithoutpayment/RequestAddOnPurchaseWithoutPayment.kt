/*
 * Extends BaseRequestYTLService with three nullable string fields, contentData, appVersion and
 * sourceMsisdn; each starts empty and is mapped by Gson to the JSON key of the same name.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestAddOnPurchaseWithoutPayment : BaseRequestYTLService() {

    @SerializedName("contentData")
    var contentData: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
