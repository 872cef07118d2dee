package my.yes.myyes4g.webservices.response.crmrnr.merchant

import unnamed.JsonKey

class ResponseGetMerchantList {
    /**
     * Null by default, so check it before iterating the merchant list.
     */
    @field:JsonKey("data")
    var merchantDetailsList: List<MerchantDetails>? = null
}
