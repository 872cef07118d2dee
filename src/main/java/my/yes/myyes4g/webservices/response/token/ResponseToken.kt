/*
 * Gson response that takes the access token from the "access_token" JSON key.
 */
package my.yes.myyes4g.webservices.response.token

import com.google.gson.annotations.SerializedName

class ResponseToken {

    @SerializedName("access_token")
    var accessToken: String? = ""
}
