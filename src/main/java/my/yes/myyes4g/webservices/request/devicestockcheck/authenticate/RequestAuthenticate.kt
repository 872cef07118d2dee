/*
 * Login request body for the device stock-check service, carrying a username or email and a
 * password, both empty by default.
 */
package my.yes.myyes4g.webservices.request.devicestockcheck.authenticate

import com.google.gson.annotations.SerializedName

class RequestAuthenticate {
    @SerializedName("usernameOrEmailAddress")
    var usernameOrEmailAddress: String? = ""

    @SerializedName("password")
    var password: String? = ""

}
