package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import unnamed.JsonField

/**
 * Totals are strings, so parse them before doing arithmetic. Nested objects start null, while
 * string fields start as empty strings.
 */
class PriceDetail {

    @JsonField("etcPriceInfo")
    var etcPriceInfo: EtcPriceInfo? = null

    @JsonField("priceDetailDtoList")
    var priceDetailDtoList: List<PriceDetailDto>? = null

    @JsonField("totalPriceInclTax")
    var totalPriceInclTax: String? = ""

    @JsonField("totalPriceExclTax")
    var totalPriceExclTax: String? = ""

    @JsonField("totalTaxAmount")
    var totalTaxAmount: String? = ""

    @JsonField("outstandingBillAmount")
    var outstandingBillAmount: String? = ""

}
