package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import unnamed.ApiField

/**
 * There are no defaults, so every field must be passed when constructing one.
 */
class CountryCodeList(
    @field:ApiField("ccCountryCode")
    var ccCountryCode: String?,
    @field:ApiField("countryCode")
    var countryCode: String?,
    @field:ApiField("countryName")
    var countryName: String?
)
