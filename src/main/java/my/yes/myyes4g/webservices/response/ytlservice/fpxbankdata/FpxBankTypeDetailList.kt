package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import unnamed.ko4

/**
 * FPXBankHelper reads only groups of type PERSONALBANKLIST.
 */
class FpxBankTypeDetailList {
    @ko4("bankType")
    var bankType: String? = null

    @ko4("fpxDataList")
    var fpxDataList: List<FpxDataList>? = null
}
