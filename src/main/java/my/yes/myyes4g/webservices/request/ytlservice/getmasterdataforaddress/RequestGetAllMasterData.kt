package my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * Both fields default to empty strings rather than null.
 */
class RequestGetAllMasterData: BaseRequestYTLService() {

    @ko4("masterDataType")
    var masterDataType: String = ""

    @ko4("appVersion")
    var appVersion: String = ""
}
