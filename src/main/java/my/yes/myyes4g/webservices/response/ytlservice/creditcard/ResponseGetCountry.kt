/*
 * Response holding the country entries; countryCodeList starts null and stays null unless the JSON
 * supplies it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetCountry : BaseResponse() {

    @SerializedName("countryCodeList")
    var countryCodeList: List<CountryCodeList>? = null
}
