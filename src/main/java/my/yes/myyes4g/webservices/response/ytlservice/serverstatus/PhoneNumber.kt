/*
 * Gson-mapped pair of a number length and a prefix string, which default to 0 and empty.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class PhoneNumber {
    @SerializedName("length")
    var length: Long = 0

    @SerializedName("num_prefix")
    var numPrefix = ""
}
