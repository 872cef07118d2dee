/*
 * Gson-mapped generated-bills response extending BaseResponse that nests one AnnualStatement, a
 * list of BillInfoList rows and a list of MonthYear entries, each null when its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetGeneratedBills : BaseResponse() {
    @SerializedName("annualStatement")
    var annualStatement: AnnualStatement? = null

    @SerializedName("billInfoList")
    var billInfoList: List<BillInfoList>? = null

    @SerializedName("monthYearList")
    var monthYearList: List<MonthYear>? = null
}
