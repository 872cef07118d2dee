/*
 * Gson-mapped login result with a status flag, subscriber identifiers, a session ID, a password
 * field and a message key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.login

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseLogin : BaseResponse() {
    /**
     * The property name differs from the JSON key, so renaming it is harmless but the annotation
     * must keep "loginStatus".
     */
    @SerializedName("loginStatus")
    var isLoginStatus = false

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("yesId")
    var yesId: String? = ""

    @SerializedName("sessionId")
    var sessionId: String? = ""

    @SerializedName("currentPassword")
    var currentPassword: String? = ""

    @SerializedName("messageKey")
    var messageKey: String? = ""
}
