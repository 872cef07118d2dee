package my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseGetActiveRoamingAddOn : BaseResponse() {
    @JsonKey("activeRoaming")
    var activeAseanRoaming = false

    @JsonKey("activeRoamingPassName")
    var aseanRoamingPassName: String? = ""

    @JsonKey("activeRoamingLastPassTimeStampExpiry")
    var aseanRoamingLastPassTimeStampExpiry: String? = ""

    @JsonKey("activeRoamingAddonOfferCode")
    var activeRoamingAddonOfferCode: String? = ""

    @JsonKey("overlappingCountries")
    var overlappingCountries: String? = ""
    var isPassEditFlow = false
}
