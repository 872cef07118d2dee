/*
 * Change-password request whose contentData is a String, so it travels as one JSON string rather
 * than as a nested object.
 */
package my.yes.myyes4g.webservices.request.ytlservice.changepassword

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestChangePassword : BaseRequestYTLService() {

    @SerializedName("contentData")
    var contentData: String? = ""

}
