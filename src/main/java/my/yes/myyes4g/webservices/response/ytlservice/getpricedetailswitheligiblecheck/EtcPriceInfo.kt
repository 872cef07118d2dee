package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import unnamed.JsonField

class EtcPriceInfo {

    /**
     * Amounts are kept as strings, so parse them before any arithmetic.
     */
    @JsonField("discountAmount")
    var discountAmount: String? = ""

    @JsonField("estimatedETC")
    var estimatedETC: String? = ""

}
