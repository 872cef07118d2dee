package my.yes.myyes4g.webservices.request.ytlservice.createorderforsimreplacement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonName

/**
 * The address is sent as flat top-level fields, not as a nested DeliveryAddress like the other
 * order requests. Every field defaults to empty or false, so none is null.
 */
class RequestCreateOrderForSimReplacement : BaseRequestYTLService() {

    @JsonName("appVersion")
    var appVersion : String = ""

    @JsonName("eSimSelected")
    var eSimSelected : Boolean = false

    @JsonName("sameAsBillingAddress")
    var sameAsBillingAddress : Boolean = false

    @JsonName("address")
    var address : String = ""

    @JsonName("street")
    var street : String = ""

    @JsonName("city")
    var city : String = ""

    @JsonName("cityCode")
    var cityCode : String = ""

    @JsonName("state")
    var state : String = ""

    @JsonName("stateCode")
    var stateCode : String = ""

    @JsonName("postalCode")
    var postalCode : String = ""

    @JsonName("alternatePhoneNumber")
    var alternatePhoneNumber : String = ""

    @JsonName("country")
    var country : String = ""

    @JsonName("securityId")
    var securityId : String = ""

    @JsonName("securityType")
    var securityType : String = ""

    @JsonName("planType")
    var planType : String = ""

    @JsonName("productCode")
    var productCode : String = ""

}
