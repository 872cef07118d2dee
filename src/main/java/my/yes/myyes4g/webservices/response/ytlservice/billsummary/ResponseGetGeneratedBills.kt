package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * All three parts default to null, so callers must null-check each.
 */
class ResponseGetGeneratedBills : BaseResponse() {
    @ko4("annualStatement")
    var annualStatement: AnnualStatement? = null

    @ko4("billInfoList")
    var billInfoList: List<BillInfoList>? = null

    @ko4("monthYearList")
    var monthYearList: List<MonthYear>? = null
}
