/*
 * Response wrapping the purchase-history entries. A missing key leaves the list null, and the
 * entries themselves may also be null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.purchasehistory

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetPurchaseHistory : BaseResponse() {
    @SerializedName("purchaseHistoryInfoList")
    var purchaseHistoryInfoList: List<PurchaseHistoryInfoList?>? = null
}
