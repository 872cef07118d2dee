package my.yes.myyes4g.webservices.response.dpms.checkeligibility

import unnamed.JsonKey

class ResponseCheckEligibility{
    /**
     * Eligibility and call success are separate flags, and both start false.
     */
    @JsonKey("is_eligible")
    var isEligible: Boolean = false

    @JsonKey("success")
    var success: Boolean = false

    @JsonKey("message")
    var message: String? = ""
}
