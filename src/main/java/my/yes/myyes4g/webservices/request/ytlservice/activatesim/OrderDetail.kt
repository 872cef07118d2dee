/*
 * Gson order block for RequestActivateSim, naming the plan, number, SIM, number-porting details,
 * brand, model and referral code, plus location.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class OrderDetail {
    @SerializedName("orderType")
    var orderType: String? = ""


    @SerializedName("orderNumber")
    var orderNumber: String? = ""


    @SerializedName("productCode")
    var productCode: String? = ""


    @SerializedName("msisdn")
    var msisdn: String? = ""


    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""


    @SerializedName("planName")
    var planName: String? = ""


    @SerializedName("planType")
    var planType: String? = ""


    @SerializedName("mnpPortInNumber")
    var mnpPortInNumber: String? = ""


    @SerializedName("mnpOperatorName")
    var mnpOperatorName: String? = ""


    @SerializedName("modelName")
    var modelName: String? = ""


    @SerializedName("referralCode")
    var referralCode: String? = ""


    /**
     * Holds MultiLineOrder entries; the multiLineOrder flag further down is a separate field, and
     * this class does not tie the flag to the list.
     */
    @SerializedName("multiLineOrderList")
    var multiLineOrderList: List<MultiLineOrder>? = null


    @SerializedName("brandName")
    var brandName: String? = ""


    /**
     * A non-null Boolean, so Gson always writes it, as false when unset, while a null list above
     * is left out.
     */
    @SerializedName("multiLineOrder")
    var multiLineOrder = false


    /**
     * Coordinates are strings, so this class enforces no numeric format.
     */
    @SerializedName("longitude")
    var longitude: String? = ""


    @SerializedName("latitude")
    var latitude: String? = ""

}
