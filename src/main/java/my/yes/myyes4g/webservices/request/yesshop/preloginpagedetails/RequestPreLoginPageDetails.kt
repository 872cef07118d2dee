/*
 * Shop request for the pre-login page details, chosen by locale string.
 */
package my.yes.myyes4g.webservices.request.yesshop.preloginpagedetails

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestPreLoginPageDetails :
    BaseRequestYesShop() {

    @SerializedName("locale")
    var locale: String = ""
}
