package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.ko4

class EKYCCustomerDetail {

    @ko4("customerFullName")
    var customerFullName: String? = ""

    @ko4("email")
    var email: String? = ""

    @ko4("gender")
    var gender: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("loginYesId")
    var loginYesId: String? = ""

    @ko4("customerYesId")
    var customerYesId: String? = ""

    @ko4("alternatePhoneNumber")
    var alternatePhoneNumber: String?


    init {
        // Read once when the object is built, so later preference changes never reach it.
        // MyYes4G.instance must already exist at that point.
        alternatePhoneNumber = PrefUtils.readString(MyYes4G.instance, "customer_mobile_number")
    }
}
