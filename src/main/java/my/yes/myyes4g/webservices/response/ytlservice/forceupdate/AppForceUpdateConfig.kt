/*
 * Groups the update feature block and the Android details block, and its keys match
 * ResponseForceUpdateDetails, so the same JSON fits either class.
 */
package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import com.google.gson.annotations.SerializedName

class AppForceUpdateConfig {
    @SerializedName("app_update_feature")
    var appUpdateFeature: AppUpdateFeature? = null

    @SerializedName("forceUpdateDetailsAndroid")
    var forceUpdateDetailsAndroid: ForceUpdateDetailsAndroid? = null
}
