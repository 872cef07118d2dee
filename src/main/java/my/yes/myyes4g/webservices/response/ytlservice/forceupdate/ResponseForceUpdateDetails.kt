/*
 * Top-level force-update response with the same two keys as AppForceUpdateConfig, and it does not
 * extend BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import com.google.gson.annotations.SerializedName

class ResponseForceUpdateDetails {
    @SerializedName("app_update_feature")
    var appUpdateFeature: AppUpdateFeature? = null

    @SerializedName("forceUpdateDetailsAndroid")
    var forceUpdateDetailsAndroid: ForceUpdateDetailsAndroid? = null
}
