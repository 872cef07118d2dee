package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import my.yes.myyes4g.webservices.response.ytlservice.forceupdate.AppForceUpdateConfig
import unnamed.ko4

/**
 * Every property is a mutable var with a default, so an instance built without data holds these
 * values. Nested feature blocks and lists start as null rather than empty, so readers must handle
 * null.
 */
class ResponseServerStatus {

    @field:ko4("server_maintenance_flag")
    var serverMaintenanceFlag: String = ""

    @field:ko4("title")
    var title: String = ""

    @field:ko4("message")
    var message: String = ""

    @field:ko4("apiretrycount")
    var apiretrycount: String = ""

    @field:ko4("roamingRateUpdateDate")
    var roamingRateUpdateDate: String = ""

    @field:ko4("roamingActivation")
    var isRoamingActivation: Boolean = false

    /**
     * This flag starts true, unlike most flags here, so it stays on unless set false. The same
     * holds for isSuitecrm and isIsCleverTapEnabled.
     */
    @field:ko4("firebasePerformanceMonitoring")
    var isFirebasePerformanceMonitoring: Boolean = true

    @field:ko4("suitecrm")
    var isSuitecrm: Boolean = true

    @field:ko4("suitecrm_message_en")
    var suitecrmMessageEn: String = ""

    @field:ko4("suitecrm_message_bm")
    var suitecrmMessageBm: String = ""

    /**
     * This ticket limit is held as text, not a number, so callers must parse it. It defaults to
     * "3", and a value that is not numeric would fail that parse.
     */
    @field:ko4("allowMaxNoOFOpenSCRMTicket")
    var allowMaxNoOFOpenSCRMTicket: String = "3"

    /**
     * This is also a count held as text. It defaults to "1", one below the overall ticket limit's
     * default.
     */
    @field:ko4("allowMaxNoOFOpenSCRMTicketForSubType")
    var allowMaxNoOFOpenSCRMTicketForSubType: String = "1"

    @field:ko4("iddRateUpdateDate")
    var iddRateUpdateDate: String = ""

    @field:ko4("roaming_min_version_to_enable_android")
    var roamingMinVersionToEnableAndroid: String = ""

    @field:ko4("session_logout_message_en")
    var sessionLogoutMessageEn: String = ""

    @field:ko4("session_logout_message_bm")
    var sessionLogoutMessageBm: String = ""

    /**
     * This is a seconds count held as text, so callers must parse it before using it as an
     * interval.
     */
    @field:ko4("dashboard_banner_switch_time_interval_in_seconds")
    var dashboardBannerSwitchTimeIntervalInSeconds: String = ""

    /**
     * This is a day count held as Long, defaulting to 90, unlike the day interval
     * timeIntervalInDaysForNextReminderOfPushEnablement, which is held as text.
     */
    @field:ko4("in_app_review_request_after_no_of_days")
    var inAppReviewRequestAfterNoOfDays: Long = 90

    @field:ko4("suitecrm_account_not_found_message_en")
    var suitecrmAccountNotFoundMessageEn: String = "Sorry! There was a problem in fetching account details. Please try again later."

    /**
     * These two account-not-found messages have non-empty defaults, unlike the other message
     * pairs, so some text is present even when no value is supplied.
     */
    @field:ko4("suitecrm_account_not_found_message_bm")
    var suitecrmAccountNotFoundMessageBm: String = "Maaf! Terdapat masalah teknikal mendapatkan naklumat akaun. Sila cuba sebentar lagi."

    @field:ko4("android_chrome_browser_check")
    var androidChromeBrowserCheck: String = ""

    @field:ko4("app_force_update_config")
    var appForceUpdateConfig: AppForceUpdateConfig ?= null

    @field:ko4("einvoice_feature")
    var einvoiceFeature: EinvoiceFeature ?= null

    @field:ko4("addon_details")
    var addonDetails: AddonDetails ?= null

    @field:ko4("mnp_feature")
    var mnpFeature: MnpFeature ?= null

    @field:ko4("nutp_feature")
    var nutpFeature: NutpFeature ?= null

    @field:ko4("aibot_feature")
    var aiBotFeature: AibotFeature ?= null

    @field:ko4("ymchatbot_feature")
    var ymchatbotFeature: YmChatBotFeature ?= null

    @field:ko4("yes_roam_feature")
    var yesRoamFeature: YesRoamFeature ?= null

    @field:ko4("supplementary_plan")
    var supplementaryPlan: SupplementaryPlan ?= null

    @field:ko4("express_pay_flow_url")
    var expressPayFlowUrl: String = ""

    @field:ko4("login_failed_dialog_banner")
    var loginFailedDialogBanner: String = ""

    @field:ko4("in_app_review_enabled")
    var isInAppReviewEnabled: Boolean = false

    @field:ko4("reward_and_refferal_campaign")
    var rewardAndRefferalCampaign: RewardAndRefferalCampaign?= null

    @field:ko4("digital_promotion_popup")
    var digitalPromotionPopup: DigitalPromotionPopup?= null

    @field:ko4("timeIntervalInDaysForNextReminderOfPushEnablement")
    var timeIntervalInDaysForNextReminderOfPushEnablement: String = ""

    /**
     * The property name differs from the annotated key; keep the quoted key string unchanged when
     * renaming the property.
     */
    @field:ko4("isCleverTapEnabled")
    var isIsCleverTapEnabled: Boolean = true

    @field:ko4("network_outage_url")
    var networkOutageUrl: String = ""

    @field:ko4("login_field_notice_enabled")
    var loginFieldNoticeEnabled: Boolean = false

    @field:ko4("login_field_notice_en")
    var loginFieldNoticeEn: String = ""

    @field:ko4("login_field_notice_bm")
    var loginFieldNoticeBm: String = ""

    @field:ko4("login_field_notice_bn")
    var loginFieldNoticeBn: String = ""

    @field:ko4("login_field_notice_ch")
    var loginFieldNoticeCh: String = ""

    @field:ko4("mydigital_id_feature")
    var myDigitalIdFeature: MyDigitalIdFeature?= null

    @field:ko4("rounding_adjustments_note_enabled")
    var roundingAdjustmentsNoteEnabled: Boolean = false

    @field:ko4("privacy_policy_url")
    var privacyPolicyUrl: String = ""

    @field:ko4("terms_and_condition_url")
    var termsAndConditionUrl: String = ""

    @field:ko4("faq_url")
    var faqUrl: String = ""

    @field:ko4("data_privacy_policy_url")
    var dataPrivacyPolicyUrl: String = ""

    @field:ko4("rounding_adjustments_note_en")
    var roundingAdjustmentsNoteEn: String = ""

    @field:ko4("rounding_adjustments_note_bm")
    var roundingAdjustmentsNoteBm: String = ""

    @field:ko4("rounding_adjustments_note_bn")
    var roundingAdjustmentsNoteBn: String = ""

    @field:ko4("rounding_adjustments_note_ch")
    var roundingAdjustmentsNoteCh: String = ""

    /**
     * The defaults give a length range of 10 to 15. The minimum should stay at or below
     * yesNumberMaxLength.
     */
    @field:ko4("yes_number_min_length")
    var yesNumberMinLength: Long = 10

    @field:ko4("yes_number_max_length")
    var yesNumberMaxLength: Long = 15

    @field:ko4("digital_product_features")
    var digitalProductFeatures: DigitalProductFeatures? = null

    @field:ko4("call_settings_feature")
    var callSettingsFeature: CallSettingsFeature?= null

    @field:ko4("redeem_voucher_config")
    var redeemVoucherConfig: RedeemVoucherConfig?= null

    @field:ko4("price_discount_feature")
    var priceDiscountFeature: PriceDiscountFeature?= null

    @field:ko4("esim_feature")
    var esimFeature: EsimFeature? = null

    @field:ko4("network_speed_test")
    var networkSpeedTest: NetworkSpeedTest? = null

    @field:ko4("features_ui_coachmarks_enabled")
    var isFeaturesUiCoachmarksEnabled: Boolean = false

    @field:ko4("coachmarks_feature")
    var coachmarksFeature: CoachmarksFeature? = null

    @field:ko4("plan_upgrade_and_conversion_feature")
    var planUpgradeAndConversionFeature: PlanUpgradeAndConversionFeature? = null

    @field:ko4("individual_feature_update")
    var individualFeatureUpdate: IndividualFeatureUpdate? = null

    /**
     * The default here is 0 days.
     */
    @field:ko4("inapp_update_staleness_days")
    var inappUpdateStalenessDays: Long = 0

    @field:ko4("yos_features")
    var yosFeatures: YosFeatures? = null


    @field:ko4("google_address_api_config")
    var googleAddressApiConfig: GoogleAddressApiConfig? = null

    @field:ko4("rewards_voucher")
    var rewardsVoucher: RewardsVoucher? = null

    @field:ko4("ilmu_chat_app_feature")
    var ilmuChatAppFeature: IlmuChatAppFeature? = null

    @field:ko4("ewallet_feature")
    var ewalletFeature: EwalletFeature? = null

    @field:ko4("forgot_yes_number_feature")
    var forgotYesNumberFeature: ForgotYesNumberFeature? = null

    @field:ko4("special_plan_feature")
    var specialPlanFeature: SpecialPlanFeature? = null

    /**
     * Null and an empty list are distinct states here; readers should treat both as holding no
     * entries. The same applies to nonEligibleCreditClassForAutoBilling.
     */
    @field:ko4("non_eligible_credit_class_for_postpaid_features")
    var nonEligibleCreditClassForPostpaidFeatures: List<String>? = null

    @field:ko4("non_eligible_credit_class_for_auto_billing")
    var nonEligibleCreditClassForAutoBilling: List<String>? = null

    @field:ko4("sim_replacement_feature")
    var simReplacementFeature: SimReplacementFeature? = null

    @field:ko4("lfh_plan_upgrade")
    var lfhPlanUpgrade: LfhPlanUpgrade? = null
}
