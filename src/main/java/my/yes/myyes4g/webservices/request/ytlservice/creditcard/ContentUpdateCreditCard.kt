package my.yes.myyes4g.webservices.request.ytlservice.creditcard

import unnamed.ko4

/**
 * Every field starts as an empty string rather than null, and deleteCard is text, not a boolean.
 */
class ContentUpdateCreditCard {
    @ko4("requestId")
    var requestId: String? = ""

    @ko4("creditCardNumber")
    var creditCardNumber: String? = ""

    @ko4("nameOnCard")
    var nameOnCard: String? = ""

    @ko4("expiryMonth")
    var expiryMonth: String? = ""

    @ko4("expiryYear")
    var expiryYear: String? = ""

    @ko4("cardType")
    var cardType: String? = ""

    @ko4("countryCode")
    var countryCode: String? = ""

    @ko4("deleteCard")
    var deleteCard: String? = ""

    @ko4("source")
    var source: String? = ""
}
