package my.yes.myyes4g.webservices.response.dpms

import unnamed.JsonKey

class DPMSErrorBody{
    /**
     * Every flag starts false, so a flag the body leaves out reads as false.
     */
    @JsonKey("is_eligible")
    var isEligible: Boolean = false

    @JsonKey("purchase_limit")
    var purchaseLimit: Boolean = false

    @JsonKey("sold_out")
    var soldOut: Boolean = false

    @JsonKey("success")
    var success: Boolean = false

    @JsonKey("message")
    var message: String? = ""
}
