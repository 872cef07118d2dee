package my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * Eligibility stays false until the flag is set true.
 */
class ResponseEligibilityCheckForOneClickTransaction : BaseResponse() {

    @ko4("eligibleForOneClickTransaction")
    var eligibleForOneClickTransaction: Boolean = false
}
