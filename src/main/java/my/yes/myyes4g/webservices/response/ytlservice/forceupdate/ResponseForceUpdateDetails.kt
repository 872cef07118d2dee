package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import unnamed.ko4

/**
 * Same shape as AppForceUpdateConfig; unlike ResponseEVerify, it does not extend BaseResponse.
 */
class ResponseForceUpdateDetails {
    @ko4("app_update_feature")
    var appUpdateFeature: AppUpdateFeature? = null

    @ko4("forceUpdateDetailsAndroid")
    var forceUpdateDetailsAndroid: ForceUpdateDetailsAndroid? = null
}
