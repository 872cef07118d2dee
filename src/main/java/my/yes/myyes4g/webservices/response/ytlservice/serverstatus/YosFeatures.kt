/*
 * Maps the features block of a server-status JSON response through Gson, which matches each
 * @SerializedName key and keeps the initializer when a key is missing. Objects and lists then stay
 * null and need null checks, most flags read false, counts read 0 and texts read empty. Many texts
 * arrive as suffix variants of one message.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class YosFeatures {
    /**
     * Nested object parsed by Gson from the bundle_plan_activation key; it is null when the key is
     * absent.
     */
    @SerializedName("bundle_plan_activation")
    var bundlePlanActivation: BundlePlanActivation? = null

    /**
     * This key and msisdnNumberRefreshLimitCount use camelCase, unlike the snake_case keys around
     * them, so each serialized name must keep the exact JSON spelling.
     */
    @SerializedName("isMsisdnNumberRefreshLimited")
    var isMsisdnNumberRefreshLimited = false

    @SerializedName("max_eligible_supplementary_line_count")
    var maxEligibleSupplementaryLineCount = 0L

    @SerializedName("msisdnNumberRefreshLimitCount")
    var msisdnNumberRefreshLimitCount = 0L

    @SerializedName("number_selection_disclaimer_bm")
    var numberSelectionDisclaimerBm: List<String>? = null

    @SerializedName("number_selection_disclaimer_en")
    var numberSelectionDisclaimerEn: List<String>? = null

    /**
     * Each element is a YosEkycFrCameraConfigAndroid holding deviceModel and
     * cameraPreviewFrameRate. The list is null, not empty, when the key is absent.
     */
    @SerializedName("yos_ekyc_fr_camera_config_android")
    var yosEkycFrCameraConfigAndroid: List<YosEkycFrCameraConfigAndroid>? = null

    @SerializedName("yos_ekyc_id_rectangle_cropper_support")
    var yosEkycIdRectangleCropperSupport: List<String>? = null

    @SerializedName("yos_ekyc_ocr_fr_max_retry_count")
    var yosEkycOcrFrMaxRetryCount = 0L

    @SerializedName("yos_ekyc_ocr_fr_restriction_enabled")
    var yosEkycOcrFrRestrictionEnabled = false

    @SerializedName("coverage_map_url")
    var coverageMapUrl = ""

    @SerializedName("yos_sim_policy_declaration_en")
    var yosSimPolicyDeclarationEn = ""

    @SerializedName("yos_sim_policy_declaration_bm")
    var yosSimPolicyDeclarationBm = ""

    @SerializedName("yos_sim_privacy_policy_en")
    var yosSimPrivacyPolicyEn = ""

    @SerializedName("yos_sim_privacy_policy_bm")
    var yosSimPrivacyPolicyBm = ""

    @SerializedName("yos_order_status")
    var yosOrderStatus = ""

    @SerializedName("yos_sim_verify_and_register_enabled")
    var yosSimVerifyAndRegisterEnabled = false

    /**
     * Declared val with a true default, unlike the other flags, which default to false. A missing
     * key leaves this enabled, and Kotlin code cannot reassign it.
     */
    @SerializedName("yos_ekyc_id_cropped_enabled_android")
    val yosEkycIdCroppedEnabledAndroid = true

    /**
     * Read-only string that falls back to "no_rollout" when the key is absent;
     * yosEkycIdRectangleCropperRollout below uses the same default.
     */
    @SerializedName("yos_fr_overlay_rollout")
    val yosFrOverlayRollout = "no_rollout"

    @SerializedName("yos_ekyc_id_rectangle_cropper_rollout")
    val yosEkycIdRectangleCropperRollout = "no_rollout"

    @SerializedName("supported_device_url")
    var supportedDeviceUrl = ""

    @SerializedName("nutp_plan_success_message_en")
    var nutpPlanSuccessMessageEn = ""

    @SerializedName("nutp_plan_success_message_bm")
    var nutpPlanSuccessMessageBm = ""

    @SerializedName("yos_share_yes_number_message_en")
    var yosShareYesNumberMessageEn = ""

    @SerializedName("yos_share_yes_number_message_bm")
    var yosShareYesNumberMessageBm = ""

    @SerializedName("yos_id_upload_privacy_policy_1_en")
    var yosIdUploadPrivacyPolicy1En = ""

    @SerializedName("yos_id_upload_privacy_policy_1_bm")
    var yosIdUploadPrivacyPolicy1Bm = ""

    @SerializedName("yos_id_upload_privacy_policy_2_en")
    var yosIdUploadPrivacyPolicy2En = ""

    @SerializedName("yos_id_upload_privacy_policy_2_bm")
    var yosIdUploadPrivacyPolicy2Bm = ""

    /**
     * Four variants with the suffixes En, Bn, Ch and Bm; a missing key leaves only that variant
     * empty.
     */
    @SerializedName("max_line_alert_en")
    var maxLineAlertEn = ""

    @SerializedName("max_line_alert_bn")
    var maxLineAlertBn = ""

    @SerializedName("max_line_alert_ch")
    var maxLineAlertCh = ""

    @SerializedName("max_line_alert_bm")
    var maxLineAlertBm = ""

    /**
     * The OCR and FR retry messages each come in four suffix variants, En, Bm, Bn and Ch, the same
     * set as the max-line alert.
     */
    @SerializedName("yos_ekyc_ocr_max_retry_message_en")
    var yosEkycOcrMaxRetryMessageEn = ""

    @SerializedName("yos_ekyc_ocr_max_retry_message_bm")
    var yosEkycOcrMaxRetryMessageBm = ""

    @SerializedName("yos_ekyc_ocr_max_retry_message_bn")
    var yosEkycOcrMaxRetryMessageBn = ""

    @SerializedName("yos_ekyc_ocr_max_retry_message_ch")
    var yosEkycOcrMaxRetryMessageCh = ""

    @SerializedName("yos_ekyc_fr_max_retry_message_en")
    var yosEkycFrMaxRetryMessageEn = ""

    @SerializedName("yos_ekyc_fr_max_retry_message_bm")
    var yosEkycFrMaxRetryMessageBm = ""

    @SerializedName("yos_ekyc_fr_max_retry_message_bn")
    var yosEkycFrMaxRetryMessageBn = ""

    @SerializedName("yos_ekyc_fr_max_retry_message_ch")
    var yosEkycFrMaxRetryMessageCh = ""

}
