/*
 * Extends BaseRequestYTLService with one string field, contentData.
 */
package my.yes.myyes4g.webservices.request.ytlservice.creditcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestUpdateCreditCard : BaseRequestYTLService() {
    /**
     * A String, so any structured content must already be text here.
     */
    @SerializedName("contentData")
    var contentData: String? = ""
}
