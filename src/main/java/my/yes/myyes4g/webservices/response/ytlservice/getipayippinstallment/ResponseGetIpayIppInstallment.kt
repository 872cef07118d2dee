/*
 * Gson response pairing an allowed flag, false if absent, with installment plan lists keyed by
 * string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetIpayIppInstallment : BaseResponse() {
    /**
     * The property name differs from its JSON key, so only the annotation string has to match the
     * server.
     */
    @SerializedName("ipay88IPPInstallmentInfoList")
    var bankData: Map<String, List<IpayIppBankDetails>>? = null

    @SerializedName("ipay88IppPaymentallowed")
    var ipay88IppPaymentallowed: Boolean = false

}
