/*
 * Order-level data for a SIM order, including the multiLineOrder flag and the multiLineOrderList,
 * whose MultiLineOrder entries each carry a primary entry and supplementary entries.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import com.google.gson.annotations.SerializedName

class OrderDetail {
    @SerializedName("applicationSource")
    var applicationSource: String? = null

    /**
     * A nullable Boolean, so a null esim is distinct from false.
     */
    @SerializedName("esim")
    var esim: Boolean? = null

    @SerializedName("mnpOperatorName")
    var mnpOperatorName: String? = null

    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    /**
     * Non-null and false by default, while the list next to it starts null; nothing in this class
     * ties the two together.
     */
    @SerializedName("multiLineOrder")
    var multiLineOrder: Boolean = false

    @SerializedName("multiLineOrderList")
    var multiLineOrderList: List<MultiLineOrder>? = null

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = null

    /**
     * brandName through modelName are non-null and start empty.
     */
    @SerializedName("brandName")
    var brandName: String = ""

    @SerializedName("latitude")
    var latitude: String = ""

    @SerializedName("longitude")
    var longitude: String = ""

    @SerializedName("modelName")
    var modelName: String = ""

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("referralCode")
    var referralCode: String? = ""

    @SerializedName("productCode")
    var productCode: String? = ""
}
