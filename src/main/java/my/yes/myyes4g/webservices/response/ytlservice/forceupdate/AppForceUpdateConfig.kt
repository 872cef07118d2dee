package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import unnamed.ko4

/**
 * Same keys and types as ResponseForceUpdateDetails; keep the two classes in step.
 */
class AppForceUpdateConfig {
    @ko4("app_update_feature")
    var appUpdateFeature: AppUpdateFeature? = null

    @ko4("forceUpdateDetailsAndroid")
    var forceUpdateDetailsAndroid: ForceUpdateDetailsAndroid? = null
}
