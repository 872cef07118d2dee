package my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks

import unnamed.ko4

class CashOutBankList {
    @ko4("bankId")
    var bankId: Long = 0

    /**
     * The length bounds default to 0, so an unassigned pair reads as 0..0.
     */
    @ko4("maxLength")
    var maxLength: Long = 0

    @ko4("minLength")
    var minLength: Long = 0

    @ko4("bankName")
    var bankName: String = ""

}
