package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Feature settings; nullable lists need null checks, while plain strings start empty and counts
 * start at zero.
 */
class YosFeatures {
    @ko4("bundle_plan_activation")
    var bundlePlanActivation: BundlePlanActivation? = null

    @ko4("isMsisdnNumberRefreshLimited")
    var isMsisdnNumberRefreshLimited = false

    /**
     * Counts and limits are Long, so compare them against Long values or convert explicitly.
     */
    @ko4("max_eligible_supplementary_line_count")
    var maxEligibleSupplementaryLineCount = 0L

    @ko4("msisdnNumberRefreshLimitCount")
    var msisdnNumberRefreshLimitCount = 0L

    @ko4("number_selection_disclaimer_bm")
    var numberSelectionDisclaimerBm: List<String>? = null

    @ko4("number_selection_disclaimer_en")
    var numberSelectionDisclaimerEn: List<String>? = null

    /**
     * Each entry pairs a device model with a frame rate; the list may be null.
     */
    @ko4("yos_ekyc_fr_camera_config_android")
    var yosEkycFrCameraConfigAndroid: List<YosEkycFrCameraConfigAndroid>? = null

    @ko4("yos_ekyc_id_rectangle_cropper_support")
    var yosEkycIdRectangleCropperSupport: List<String>? = null

    @ko4("yos_ekyc_ocr_fr_max_retry_count")
    var yosEkycOcrFrMaxRetryCount = 0L

    @ko4("yos_ekyc_ocr_fr_restriction_enabled")
    var yosEkycOcrFrRestrictionEnabled = false

    @ko4("coverage_map_url")
    var coverageMapUrl = ""

    @ko4("yos_sim_policy_declaration_en")
    var yosSimPolicyDeclarationEn = ""

    @ko4("yos_sim_policy_declaration_bm")
    var yosSimPolicyDeclarationBm = ""

    @ko4("yos_sim_privacy_policy_en")
    var yosSimPrivacyPolicyEn = ""

    @ko4("yos_sim_privacy_policy_bm")
    var yosSimPrivacyPolicyBm = ""

    @ko4("yos_order_status")
    var yosOrderStatus = ""

    /**
     * Declared val, so code here can never reassign it; it starts as true.
     */
    @ko4("yos_ekyc_id_cropped_enabled_android")
    val yosEkycIdCroppedEnabledAndroid = true

    /**
     * Read-only like the cropper flag above; starts as "no_rollout".
     */
    @ko4("yos_fr_overlay_rollout")
    val yosFrOverlayRollout = "no_rollout"

    /**
     * Same read-only rollout default as the overlay setting.
     */
    @ko4("yos_ekyc_id_rectangle_cropper_rollout")
    val yosEkycIdRectangleCropperRollout = "no_rollout"

    @ko4("supported_device_url")
    var supportedDeviceUrl = ""

    @ko4("nutp_plan_success_message_en")
    var nutpPlanSuccessMessageEn = ""

    @ko4("nutp_plan_success_message_bm")
    var nutpPlanSuccessMessageBm = ""

    @ko4("yos_share_yes_number_message_en")
    var yosShareYesNumberMessageEn = ""

    @ko4("yos_share_yes_number_message_bm")
    var yosShareYesNumberMessageBm = ""

    @ko4("yos_id_upload_privacy_policy_1_en")
    var yosIdUploadPrivacyPolicy1En = ""

    @ko4("yos_id_upload_privacy_policy_1_bm")
    var yosIdUploadPrivacyPolicy1Bm = ""

    @ko4("yos_id_upload_privacy_policy_2_en")
    var yosIdUploadPrivacyPolicy2En = ""

    @ko4("yos_id_upload_privacy_policy_2_bm")
    var yosIdUploadPrivacyPolicy2Bm = ""

    /**
     * Max line alert has en, bn, ch and bm variants, unlike the two-language texts above.
     */
    @ko4("max_line_alert_en")
    var maxLineAlertEn = ""

    @ko4("max_line_alert_bn")
    var maxLineAlertBn = ""

    @ko4("max_line_alert_ch")
    var maxLineAlertCh = ""

    @ko4("max_line_alert_bm")
    var maxLineAlertBm = ""

    @ko4("yos_ekyc_ocr_max_retry_message_en")
    var yosEkycOcrMaxRetryMessageEn = ""

    @ko4("yos_ekyc_ocr_max_retry_message_bm")
    var yosEkycOcrMaxRetryMessageBm = ""

    @ko4("yos_ekyc_ocr_max_retry_message_bn")
    var yosEkycOcrMaxRetryMessageBn = ""

    @ko4("yos_ekyc_ocr_max_retry_message_ch")
    var yosEkycOcrMaxRetryMessageCh = ""

    @ko4("yos_ekyc_fr_max_retry_message_en")
    var yosEkycFrMaxRetryMessageEn = ""

    @ko4("yos_ekyc_fr_max_retry_message_bm")
    var yosEkycFrMaxRetryMessageBm = ""

    @ko4("yos_ekyc_fr_max_retry_message_bn")
    var yosEkycFrMaxRetryMessageBn = ""

    @ko4("yos_ekyc_fr_max_retry_message_ch")
    var yosEkycFrMaxRetryMessageCh = ""

}
