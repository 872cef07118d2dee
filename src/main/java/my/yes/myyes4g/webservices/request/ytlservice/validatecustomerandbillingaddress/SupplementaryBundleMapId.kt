package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import unnamed.JsonKey

/**
 * Matches PrimaryBundleMapIdDetails field for field and key for key. MultiLineOrder holds a list
 * of these.
 */
class SupplementaryBundleMapId {
    @JsonKey("familyMnpOrder")
    var familyMnpOrder: Boolean = false

    @JsonKey("mnpOrder")
    var mnpOrder: Boolean = false

    @JsonKey("mnpOperatorName")
    var mnpOperatorName: String = ""

    @JsonKey("mnpPortInNumber")
    var mnpPortInNumber: String = ""

    @JsonKey("msisdn")
    var msisdn: String = ""

    @JsonKey("planName")
    var planName: String = ""

    @JsonKey("planType")
    var planType: String = ""

    @JsonKey("productCode")
    var productCode: String = ""

    @JsonKey("simSerialNo")
    var simSerialNo: String = ""
}
