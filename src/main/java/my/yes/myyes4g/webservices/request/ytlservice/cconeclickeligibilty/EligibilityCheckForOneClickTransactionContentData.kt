package my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty

import unnamed.ko4

class EligibilityCheckForOneClickTransactionContentData {
    /**
     * Defaults to null, unlike the empty-string defaults used in the other request classes.
     */
    @ko4("creditcard")
    var creditcard: String? = null

}
