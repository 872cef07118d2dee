/*
 * Gson reads one installment plan into an id and a display string, both empty when the JSON omits
 * them.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment

import com.google.gson.annotations.SerializedName

class IpayIppBankDetails {
    @SerializedName("installmentPlanId")
    var installmentPlanId: String = ""

    @SerializedName("displayInstallmentPlan")
    var displayInstallmentPlan: String = ""

}
