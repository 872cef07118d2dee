package my.yes.myyes4g.webservices.response.ytlservice.passportcountry

import unnamed.ko4

/**
 * Not a BaseResponse; the list is null until set.
 */
class ResponsePassportCountry {
    @ko4("countryCodeList")
    var countryCodeList: List<CountryCode>? = null
}
