package my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel

import unnamed.ko4

/**
 * txnCount is a Long. The string fields are nullable even though they default to "".
 */
class RecurringPaymentChannel{

    @ko4("txnCount")
    var txnCount:Long=0

    @ko4("paymentMode")
    var paymentMode:String?=""

    @ko4("purchaseType")
    var purchaseType:String?=""

}
