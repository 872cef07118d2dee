/*
 * Shop request for the pre-login background, chosen by locale.
 */
package my.yes.myyes4g.webservices.request.yesshop.preloginbg

import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestPreLoginBg :
    BaseRequestYesShop() {

    @SerializedName("locale")
    var locale: String = ""
}
