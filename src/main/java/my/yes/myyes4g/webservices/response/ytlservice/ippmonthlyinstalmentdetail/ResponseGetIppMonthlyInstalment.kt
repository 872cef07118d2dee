package my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseGetIppMonthlyInstalment : BaseResponse() {
    /**
     * Numeric fee, 0.0 until set. The display strings are separate fields, so changing this does
     * not change them.
     */
    @ko4("ippAdminFee")
    var ippAdminFee = 0.0

    @ko4("displayIppAdminFee")
    var displayIppAdminFee: String? = ""

    @ko4("displayIPPMonthlyInstalment")
    var displayIPPMonthlyInstalment: String? = ""
}
