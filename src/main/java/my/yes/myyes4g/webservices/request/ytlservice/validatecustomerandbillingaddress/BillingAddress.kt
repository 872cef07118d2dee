package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import unnamed.JsonKey

class BillingAddress {
    @JsonKey("addressLine")
    var addressLine: String = ""

    /**
     * City and state each carry both a code and a name. Every field here defaults to an empty
     * string.
     */
    @JsonKey("cityCode")
    var cityCode: String = ""

    @JsonKey("city")
    var city: String = ""

    @JsonKey("stateCode")
    var stateCode: String = ""

    @JsonKey("state")
    var state: String = ""

    @JsonKey("country")
    var country: String = ""

    @JsonKey("postalCode")
    var postalCode: String = ""
}
