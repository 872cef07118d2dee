/*
 * One subscriber entry with a SIM serial, an MSISDN and a package name, each a nullable string
 * that defaults to empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo

import com.google.gson.annotations.SerializedName

class UpdateSubscriberInfoContentData {

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("packageName")
    var packageName: String? = ""

}
