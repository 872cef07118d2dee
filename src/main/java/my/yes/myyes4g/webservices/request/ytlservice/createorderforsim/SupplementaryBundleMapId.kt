/*
 * Describes a supplementary plan line of a SIM order, with the same fields, JSON keys and defaults
 * as PrimaryBundleMapIdDetails.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import com.google.gson.annotations.SerializedName

class SupplementaryBundleMapId {

    @SerializedName("planName")
    var planName : String = ""

    @SerializedName("planType")
    var planType : String = ""

    @SerializedName("productCode")
    var productCode : String = ""

    /**
     * The porting fields start false or empty, so a line that is not a port-in sends those
     * defaults unless the caller sets them.
     */
    @SerializedName("familyMnpOrder")
    var familyMnpOrder : Boolean = false

    @SerializedName("mnpOperatorName")
    var mnpOperatorName : String = ""

    @SerializedName("mnpOrder")
    var mnpOrder : Boolean = false

    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber : String = ""

    @SerializedName("msisdn")
    var msisdn : String = ""

    @SerializedName("simSerialNo")
    var simSerialNo : String = ""

}
