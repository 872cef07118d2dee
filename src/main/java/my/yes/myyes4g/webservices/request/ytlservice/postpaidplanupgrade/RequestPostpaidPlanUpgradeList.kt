package my.yes.myyes4g.webservices.request.ytlservice.postpaidplanupgrade

import P5.a_2
import P5.c_2
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

/**
 * All three values are strings that default to empty, so a new instance never holds null here.
 */
class RequestPostpaidPlanUpgradeList : BaseRequestYTLService() {

    @a_2
    @c_2("packageName")
    var packageName : String = ""

    @a_2
    @c_2("amountDue")
    var amountDue : String = ""

    @a_2
    @c_2("appVersion")
    var appVersion : String = ""
}
