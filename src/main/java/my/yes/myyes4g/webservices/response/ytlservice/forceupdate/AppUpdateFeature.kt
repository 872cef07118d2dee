package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import unnamed.ko4

/**
 * Failure reasons arrive as two separate lists, one per _bm/_en key suffix, and either list may be
 * null.
 */
class AppUpdateFeature {
    @ko4("failed_reason_bm")
    var failedReasonBm: List<FailedReason>? = null

    @ko4("failed_reason_en")
    var failedReasonEn: List<FailedReason>? = null

    @ko4("update_screen_image")
    var updateScreenImage: String = ""

    @ko4("update_screen_details_en")
    var updateScreenDetailsEn: String = ""

    @ko4("update_screen_details_bm")
    var updateScreenDetailsBm: String = ""

    @ko4("uninstall_popup_image")
    var uninstallPopupImage: String = ""
}
