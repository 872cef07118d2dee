package my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseIppTenureDetails : BaseResponse() {
    /**
     * False until set, so payment stays disallowed by default.
     */
    @ko4("ippPaymentallowed")
    var ippPaymentAllowed = false

    /**
     * Null by default; callers must treat null apart from an empty list.
     */
    @ko4("ippTypList")
    var ippTypList: List<IppType>? = null
}
