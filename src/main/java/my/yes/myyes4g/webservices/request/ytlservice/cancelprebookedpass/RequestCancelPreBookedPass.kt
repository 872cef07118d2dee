package my.yes.myyes4g.webservices.request.ytlservice.cancelprebookedpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * Every field defaults to an empty string, so an unset field is empty, not null.
 */
class RequestCancelPreBookedPass : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("custOrderNo")
    var custOrderNo: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
