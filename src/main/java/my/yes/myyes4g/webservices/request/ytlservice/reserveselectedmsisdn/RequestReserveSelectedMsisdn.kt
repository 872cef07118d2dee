package my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * Both string fields start empty rather than null, and mnp defaults to false.
 */
class RequestReserveSelectedMsisdn : BaseRequestYTLService() {

    @ko4("mnp")
    var mnp: Boolean = false

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("reserveMsisdn")
    var reserveMsisdn: String? = ""
}
