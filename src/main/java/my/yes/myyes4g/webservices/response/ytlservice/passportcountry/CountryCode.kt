package my.yes.myyes4g.webservices.response.ytlservice.passportcountry

import unnamed.ko4

class CountryCode() {
    @ko4("isPopular")
    var isPopular = false

    @ko4("ccCountryCode")
    var ccCountryCode: String? = ""

    @ko4("countryCode")
    var countryCode: String? = ""

    @ko4("countryName")
    var countryName: String? = ""

    /**
     * Has no annotation, unlike the fields above; it stays false unless set directly.
     */
    var isDivider = false
}
