package my.yes.myyes4g.webservices.request.ytlservice.getproducts

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * planType, menuType and appVersion default to empty strings, not null.
 */
class RequestGetProductsByPlanType: BaseRequestYTLService() {

    @ko4("planType")
    var planType: String = ""

    @ko4("menuType")
    var menuType: String = ""

    @ko4("appVersion")
    var appVersion: String = ""

}
