package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import unnamed.JsonName

/**
 * Has the same JSON keys and defaults as SupplementaryBundleMapId. Strings default to empty and
 * flags to false, so no field is ever null.
 */
class PrimaryBundleMapIdDetails {

    @JsonName("planName")
    var planName: String = ""

    @JsonName("planType")
    var planType: String = ""

    @JsonName("productCode")
    var productCode: String = ""

    @JsonName("familyMnpOrder")
    var familyMnpOrder: Boolean = false

    @JsonName("mnpOperatorName")
    var mnpOperatorName: String = ""

    @JsonName("mnpOrder")
    var mnpOrder: Boolean = false

    @JsonName("mnpPortInNumber")
    var mnpPortInNumber: String = ""

    @JsonName("msisdn")
    var msisdn: String = ""

    @JsonName("simSerialNo")
    var simSerialNo: String = ""
}
