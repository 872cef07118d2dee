package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import unnamed.ko4

/**
 * Every field defaults to an empty string, so unset parts hold empty text rather than null.
 */
class DeliveryAddress {

    @ko4("addressLine")
    var addressLine: String? = ""

    @ko4("cityCode")
    var cityCode: String? = ""

    @ko4("city")
    var city: String? = ""

    @ko4("stateCode")
    var stateCode: String? = ""

    @ko4("state")
    var state: String? = ""

    @ko4("country")
    var country: String? = ""

    @ko4("postalCode")
    var postalCode: String? = ""

}
