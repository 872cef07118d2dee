/*
 * Gson login request body adding a session-refresh flag, an authentication type and a password to
 * the base service fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

@Keep
class RequestLogin : BaseRequestYTLService() {
    @SerializedName("sessionRefresh") var sessionRefresh = false
    @SerializedName("authenticationType") var authenticationType: String = ""
    @SerializedName("password") var password: String = ""
}
