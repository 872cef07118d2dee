package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.ko4

class CustomerDetail {

    @ko4("customerFullName")
    var customerFullName: String? = ""

    @ko4("email")
    var email: String? = ""

    @ko4("gender")
    var gender: String? = ""

    @ko4("loginYesId")
    var loginYesId: String? = ""

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("customerYesId")
    var customerYesId: String? = ""

    /**
     * The default is read from preferences each time an instance is built, so it holds the number
     * stored at construction, not at use.
     */
    @ko4("alternatePhoneNumber")
    var alternatePhoneNumber: String? = PrefUtils.readString(MyYes4G.instance, "customer_mobile_number")

}
