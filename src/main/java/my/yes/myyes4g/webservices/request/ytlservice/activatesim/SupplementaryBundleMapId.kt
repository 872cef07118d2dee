/*
 * Gson supplementary-line entry for MultiLineOrder.supplementaryBundleMapIdList, matching
 * PrimaryBundleMapIdDetails field for field, JSON keys included.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class SupplementaryBundleMapId {
    /**
     * Strings start empty rather than null, so Gson writes each key even when unset.
     */
    @SerializedName("productCode")
    var productCode: String? = ""


    @SerializedName("msisdn")
    var msisdn: String? = ""


    @SerializedName("simSerialNo")
    var simSerialNo: String? = ""


    @SerializedName("planName")
    var planName: String? = ""


    @SerializedName("planType")
    var planType: String? = ""


    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber: String? = ""


    @SerializedName("mnpOperatorName")
    var mnpOperatorName: String? = ""


    /**
     * Non-null flags, always written, as false unless set.
     */
    @SerializedName("mnpOrder")
    var mnpOrder = false


    @SerializedName("familyMnpOrder")
    var familyMnpOrder = false

}
