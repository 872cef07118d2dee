package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ApiField

class ResponseGetCountry : BaseResponse() {

    /**
     * This is null until set, so callers must tell null apart from an empty list.
     */
    @ApiField("countryCodeList")
    var countryCodeList: List<CountryCodeList>? = null
}
