/*
 * Response from buying a reload card, holding only the value to display, which is empty by
 * default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePurchaseReloadCard : BaseResponse() {
    @SerializedName("reloadCardDisplayValue")
    var reloadCardDisplayValue: String? = ""
}
