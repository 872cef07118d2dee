/*
 * Gson fills one plan entry used in both the prepaid and postpaid lists, holding names, texts and
 * even the amount as strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist

import com.google.gson.annotations.SerializedName

class PrepaidAndPostpaidPlanDetails {
    @SerializedName("bundlePlan")
    var bundlePlan: Boolean = false

    /**
     * Has no annotation, so under Gson's default naming the JSON key is the field name itself.
     */
    var planDetails: List<String>? = null

    @SerializedName("displayName")
    var displayName: String = ""

    @SerializedName("notes")
    var notes: String = ""

    @SerializedName("totalAmount")
    var totalAmount: String = ""

    @SerializedName("planType")
    var planType: String = ""

    @SerializedName("planName")
    var planName: String = ""

    @SerializedName("mobilePlanId")
    var mobilePlanId: String = ""

    @SerializedName("catalogImg")
    var catalogImg: String = ""

    @SerializedName("kopiSimData")
    var kopiSimData: String = ""

    @SerializedName("validity")
    var validity: String = ""

    /**
     * Nullable, so an explicit JSON null yields null and readers must treat null apart from false.
     */
    @SerializedName("isMnpTemporaryNumberAllowed")
    var isMnpTemporaryNumberAllowed: Boolean? = false

    var formattedTotalAmount: String = ""


}
