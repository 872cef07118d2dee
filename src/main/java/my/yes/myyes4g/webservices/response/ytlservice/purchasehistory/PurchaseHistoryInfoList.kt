package my.yes.myyes4g.webservices.response.ytlservice.purchasehistory

import unnamed.JsonName

class PurchaseHistoryInfoList {
    @JsonName("repeatAllowed")
    var repeatAllowed: Boolean = false

    @JsonName("resendCodeAllowed")
    var resendCodeAllowed: Boolean = false

    @JsonName("packageName")
    var packageName: String? = ""

    @JsonName("purchaseAmountString")
    var purchaseAmountString: String? = ""

    @JsonName("purchaseDate")
    var purchaseDate: String? = ""

    @JsonName("orderId")
    var orderId: String? = ""

    @JsonName("operationType")
    var operationType: String? = ""

    /**
     * The only field here without a JsonName mapping; it starts empty.
     */
    var formattedDateTime: String? = ""
}
