/*
 * Request body with a text contentData and a sourceMsisdn, both empty by default; any structured
 * content must be turned into a string before it is assigned.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonsusingyescredit

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestAddOnPurchaseWithYesCredit: BaseRequestYTLService() {

    @SerializedName(value = "contentData")
    var contentData: String? = ""

    @SerializedName(value = "sourceMsisdn")
    var sourceMsisdn: String? = ""
}
