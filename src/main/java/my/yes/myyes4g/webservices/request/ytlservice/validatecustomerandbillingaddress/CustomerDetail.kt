package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import unnamed.JsonKey

class CustomerDetail {
    /**
     * planName and planType are nullable and start as null, unlike the other fields, which start
     * as empty strings.
     */
    @JsonKey("planName")
    var planName: String? = null

    @JsonKey("planType")
    var planType: String? = null

    @JsonKey("salutation")
    var salutation: String = ""

    @JsonKey("securityId")
    var securityId: String = ""

    @JsonKey("securityType")
    var securityType: String = ""

    @JsonKey("gender")
    var gender: String = ""

    @JsonKey("customerFullName")
    var customerFullName: String = ""

    /**
     * dob is free text. No format is checked here.
     */
    @JsonKey("dob")
    var dob: String = ""

    @JsonKey("email")
    var email: String = ""

    @JsonKey("alternatePhoneNumber")
    var alternatePhoneNumber: String = ""

    @JsonKey("loginYesId")
    var loginYesId: String = ""

    @JsonKey("race")
    var race: String = ""
}
