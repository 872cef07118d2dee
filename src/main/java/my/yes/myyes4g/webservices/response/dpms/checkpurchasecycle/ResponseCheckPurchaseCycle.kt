package my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle

import unnamed.JsonKey

/**
 * Every flag starts false, so until the response sets it the purchase reads as ineligible and
 * unsuccessful.
 */
class ResponseCheckPurchaseCycle {
    @JsonKey("is_eligible")
    var isEligible = false

    //false by default
    @JsonKey("sold_out")
    var soldOut = false

    //false by default
    @JsonKey("purchase_limit")
    var purchaseLimit = false

    //false by default
    @JsonKey("success")
    var success = false

    @JsonKey("message")
    var message: String? = ""
}
