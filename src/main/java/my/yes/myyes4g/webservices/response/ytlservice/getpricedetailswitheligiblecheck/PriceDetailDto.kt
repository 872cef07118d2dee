package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import unnamed.JsonField

class PriceDetailDto {

    @JsonField("priceName")
    var priceName: String? = ""

    /**
     * Nullable despite its empty default; parse it before summing with other prices.
     */
    @JsonField("priceExclTax")
    var priceExclTax: String? = ""

}
