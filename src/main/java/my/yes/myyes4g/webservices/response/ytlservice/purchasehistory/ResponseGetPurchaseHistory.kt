package my.yes.myyes4g.webservices.response.ytlservice.purchasehistory

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponseGetPurchaseHistory : BaseResponse() {
    /**
     * Both the list and its entries are nullable, so check each.
     */
    @JsonName("purchaseHistoryInfoList")
    var purchaseHistoryInfoList: List<PurchaseHistoryInfoList?>? = null
}
