/*
 * Holds the terms-and-conditions text read from the uppercase "TNC" JSON key.
 */
package my.yes.myyes4g.webservices.response.yesshop.termscondition

import com.google.gson.annotations.SerializedName

class ResponseTermsAndConditions {

    @SerializedName("TNC")
    var tnc: String? = ""
}
