package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import unnamed.JsonKey

/**
 * Same fields and keys as SupplementaryBundleMapId. The key here is simSerialNo, while the
 * top-level request uses simSerialNumber.
 */
class PrimaryBundleMapIdDetails {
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
