package my.yes.myyes4g.webservices.request.ytlservice.savecashout

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestSaveCashOutDetails : BaseRequestYTLService() {

    /**
     * appVersion is a Double here, not the String used by several other requests.
     */
    @ko4("appVersion")
    var appVersion: Double = 0.0
    /**
     * Starts null, unlike the string fields, which start empty.
     */
    @ko4("bankDetailInfo")
    var bankDetailInfo: BankDetailInfo? = null
    @ko4("saveBankDetail")
    var saveBankDetail: Boolean = false
    @ko4("useSavedBankDetail")
    var useSavedBankDetail: Boolean = false
    @ko4("withdrawalAmount")
    var withdrawalAmount: Double = 0.0
    @ko4("securityType")
    var securityType: String? = ""
    @ko4("securityId")
    var securityId: String? = ""
    @ko4("otp")
    var otp: String? = ""

    @ko4("serviceAccountNo")
    var serviceAccountNo: String? = ""
}
