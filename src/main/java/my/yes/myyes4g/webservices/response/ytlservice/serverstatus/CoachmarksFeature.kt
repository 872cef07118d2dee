/*
 * Gson model of coach-mark settings: an on flag, a list of CoachMarkContentData items, and a
 * minimum Android version.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class CoachmarksFeature{

    @SerializedName("coachmarks_enabled")
    var coachmarksEnabled: Boolean = false

    @SerializedName("content_data")
    var contentData: List<CoachMarkContentData>? = null

    @SerializedName("min_version_android")
    var minVersionAndroid: String?=""
}
