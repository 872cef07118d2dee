/*
 * One JSON entry that pairs a phone number with its PUK code, both empty by default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.pukcode

import com.google.gson.annotations.SerializedName

class PukCodeList {
    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("puk")
    var puk: String? = ""
}
