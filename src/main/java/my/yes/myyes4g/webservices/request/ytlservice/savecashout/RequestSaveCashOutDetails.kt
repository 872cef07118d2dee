/*
 * Request body that submits a cash-out: the amount, bank details, whether to save or reuse saved
 * bank details, an OTP and the account identity fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.savecashout

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestSaveCashOutDetails : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: Double = 0.0
    /**
     * Serialized as a nested JSON object using BankDetailInfo's annotated keys; null by default,
     * so it is omitted unless set.
     */
    @SerializedName("bankDetailInfo")
    var bankDetailInfo: BankDetailInfo? = null
    @SerializedName("saveBankDetail")
    var saveBankDetail: Boolean = false
    @SerializedName("useSavedBankDetail")
    var useSavedBankDetail: Boolean = false
    /**
     * Has the same name as a field of CashOutPaymentInfo, which holds the amount and both
     * bank-detail flags in parcelable form.
     */
    @SerializedName("withdrawalAmount")
    var withdrawalAmount: Double = 0.0
    @SerializedName("securityType")
    var securityType: String? = ""
    @SerializedName("securityId")
    var securityId: String? = ""
    @SerializedName("otp")
    var otp: String? = ""

    @SerializedName("serviceAccountNo")
    var serviceAccountNo: String? = ""
}
