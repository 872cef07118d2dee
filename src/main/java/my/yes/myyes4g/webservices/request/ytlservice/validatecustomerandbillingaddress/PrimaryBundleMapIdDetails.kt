/*
 * Primary line of a multi-line order: MNP port-in data, msisdn, plan, product code and SIM serial.
 * Its fields and keys match SupplementaryBundleMapId.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import com.google.gson.annotations.SerializedName

class PrimaryBundleMapIdDetails {
    @SerializedName("familyMnpOrder")
    var familyMnpOrder: Boolean = false

    @SerializedName("mnpOrder")
    var mnpOrder: Boolean = false

    /**
     * These port-in fields default to empty strings and are sent as-is when not set.
     */
    @SerializedName("mnpOperatorName")
    var mnpOperatorName: String = ""

    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber: String = ""

    @SerializedName("msisdn")
    var msisdn: String = ""

    @SerializedName("planName")
    var planName: String = ""

    @SerializedName("planType")
    var planType: String = ""

    @SerializedName("productCode")
    var productCode: String = ""

    @SerializedName("simSerialNo")
    var simSerialNo: String = ""
}
