/*
 * One entry in a failure reason list holds a title, an icon string and detail text, and each is
 * empty if its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import com.google.gson.annotations.SerializedName

class FailedReason {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("detail")
    var detail: String = ""
}
