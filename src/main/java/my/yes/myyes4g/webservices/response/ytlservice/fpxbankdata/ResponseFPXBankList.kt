package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * fpxBankTypeDetailList may be null and must be checked before it is passed to getFPXBankList.
 */
class ResponseFPXBankList : BaseResponse() {
    @ko4("fpxServiceDown")
    var fpxServiceDown = false

    @ko4("fpxServiceDownTimeMessage")
    var fpxServiceDownTimeMessage: String? = null

    @ko4("fpxBankTypeDetailList")
    var fpxBankTypeDetailList: List<FpxBankTypeDetailList>? = null
}
