/*
 * Holds three string identifiers, each empty by default, mapped by @SerializedName to JSON keys of
 * the same names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus

import com.google.gson.annotations.SerializedName

class FetchOcrFrStatusContentData {
    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("mobileAppId")
    var mobileAppId: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""
}
