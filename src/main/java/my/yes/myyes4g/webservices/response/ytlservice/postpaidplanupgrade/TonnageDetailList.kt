package my.yes.myyes4g.webservices.response.ytlservice.postpaidplanupgrade

import P5.a_2
import P5.c_2

class TonnageDetailList {

    /**
     * Starts null rather than empty, so readers must handle a missing list.
     */
    @c_2("addtionalDataList")
    @a_2
     var addtionalDataList: List<AddtionalDataList>? = null

    /**
     * The string fields below default to empty strings.
     */
    @c_2("ecPlanName")
    @a_2
     var ecPlanName = ""

    @c_2("eTotalData")
    @a_2
     var eTotalData = ""

    @c_2("ecMonthlyCommitment")
    @a_2
     var ecMonthlyCommitment = ""

    @c_2("displayMonthlyCommitment")
    @a_2
     var displayMonthlyCommitment = ""

    @c_2("ecDisplayPlanName")
    @a_2
     var ecDisplayPlanName = ""

    @c_2("ecPlanType")
    @a_2
     var ecPlanType = ""
}
