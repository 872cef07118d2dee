package my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

class ResponseCashOutBankList : BaseResponse() {

    /**
     * Starts as null rather than empty, so callers must null-check before iterating.
     */
    @ko4("cashOutBankList")
    var cashOutBankList: List<CashOutBankList>? = null

}
