/*
 * Holds the server status settings that the app reads from a JSON response, with Gson's
 * SerializedName placed on each backing field to tie it to one JSON key. Gson builds the object
 * through the class's no-argument constructor, so any key the response leaves out keeps the
 * initializer written here: empty text, a set flag, a number or a fallback message. Nested
 * settings blocks are typed objects that stay null when their key is absent, except the live chat
 * block, which starts as an empty instance. Several counts and intervals are typed as String, so a
 * reader has to convert them to numbers itself.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import my.yes.myyes4g.webservices.response.ytlservice.forceupdate.AppForceUpdateConfig
import com.google.gson.annotations.SerializedName

class ResponseServerStatus {

    /**
     * The maintenance flag is kept as raw text; this class gives its values no meaning, and an
     * absent key leaves it empty.
     */
    @field:SerializedName("server_maintenance_flag")
    var serverMaintenanceFlag: String = ""

    @field:SerializedName("title")
    var title: String = ""

    @field:SerializedName("message")
    var message: String = ""

    /**
     * The retry count is text defaulting to "", so code converting it must handle the empty case,
     * since "".toInt() throws NumberFormatException.
     */
    @field:SerializedName("apiretrycount")
    var apiretrycount: String = ""

    /**
     * The roaming rate date is plain text; no date format is checked here.
     */
    @field:SerializedName("roamingRateUpdateDate")
    var roamingRateUpdateDate: String = ""

    /**
     * The JSON key "roamingActivation" maps here even though the property is named
     * isRoamingActivation, because the annotation sits on the backing field; an absent key gives
     * false.
     */
    @field:SerializedName("roamingActivation")
    var isRoamingActivation: Boolean = false

    /**
     * This flag defaults to true, so a response without the key leaves it on rather than off;
     * "suitecrm" and "isCleverTapEnabled" behave the same way.
     */
    @field:SerializedName("firebasePerformanceMonitoring")
    var isFirebasePerformanceMonitoring: Boolean = true

    @field:SerializedName("suitecrm")
    var isSuitecrm: Boolean = true

    @field:SerializedName("suitecrm_message_en")
    var suitecrmMessageEn: String = ""

    @field:SerializedName("suitecrm_message_bm")
    var suitecrmMessageBm: String = ""

    /**
     * The ticket limits are text with defaults "3" and "1", so when neither key is sent, parsing
     * them yields 3 for the overall limit and 1 for the per-subtype limit.
     */
    @field:SerializedName("allowMaxNoOFOpenSCRMTicket")
    var allowMaxNoOFOpenSCRMTicket: String = "3"

    @field:SerializedName("allowMaxNoOFOpenSCRMTicketForSubType")
    var allowMaxNoOFOpenSCRMTicketForSubType: String = "1"

    @field:SerializedName("iddRateUpdateDate")
    var iddRateUpdateDate: String = ""

    /**
     * The minimum version arrives as text and stays empty when absent, so any comparison with the
     * app's version happens in the reader.
     */
    @field:SerializedName("roaming_min_version_to_enable_android")
    var roamingMinVersionToEnableAndroid: String = ""

    @field:SerializedName("session_logout_message_en")
    var sessionLogoutMessageEn: String = ""

    @field:SerializedName("session_logout_message_bm")
    var sessionLogoutMessageBm: String = ""

    /**
     * The interval is in seconds but stored as text; a value such as "5" has to be parsed into 5
     * seconds before use, and an absent key leaves "".
     */
    @field:SerializedName("dashboard_banner_switch_time_interval_in_seconds")
    var dashboardBannerSwitchTimeIntervalInSeconds: String = ""

    /**
     * This is a day count stored as a Long that falls back to 90 when the server omits it.
     */
    @field:SerializedName("in_app_review_request_after_no_of_days")
    var inAppReviewRequestAfterNoOfDays: Long = 90

    /**
     * Unlike most text fields, the account-not-found messages carry English and Malay fallback
     * text, so a message is still available when the server sends neither key.
     */
    @field:SerializedName("suitecrm_account_not_found_message_en")
    var suitecrmAccountNotFoundMessageEn: String = "Sorry! There was a problem in fetching account details. Please try again later."

    @field:SerializedName("suitecrm_account_not_found_message_bm")
    var suitecrmAccountNotFoundMessageBm: String = "Maaf! Terdapat masalah teknikal mendapatkan naklumat akaun. Sila cuba sebentar lagi."

    @field:SerializedName("android_chrome_browser_check")
    var androidChromeBrowserCheck: String = ""

    /**
     * From here on, each nested settings object is null unless the response contains its key, so
     * every use needs a null check.
     */
    @field:SerializedName("app_force_update_config")
    var appForceUpdateConfig: AppForceUpdateConfig ?= null

    @field:SerializedName("einvoice_feature")
    var einvoiceFeature: EinvoiceFeature ?= null

    @field:SerializedName("addon_details")
    var addonDetails: AddonDetails ?= null

    @field:SerializedName("mnp_feature")
    var mnpFeature: MnpFeature ?= null

    @field:SerializedName("nutp_feature")
    var nutpFeature: NutpFeature ?= null

    @field:SerializedName("aibot_feature")
    var aiBotFeature: AibotFeature ?= null

    @field:SerializedName("ymchatbot_feature")
    var ymchatbotFeature: YmChatBotFeature ?= null

    @field:SerializedName("yes_roam_feature")
    var yesRoamFeature: YesRoamFeature ?= null

    @field:SerializedName("supplementary_plan")
    var supplementaryPlan: SupplementaryPlan ?= null

    /**
     * The URL and banner fields default to an empty string, never null, when their keys are
     * missing.
     */
    @field:SerializedName("express_pay_flow_url")
    var expressPayFlowUrl: String = ""

    @field:SerializedName("login_failed_dialog_banner")
    var loginFailedDialogBanner: String = ""

    @field:SerializedName("in_app_review_enabled")
    var isInAppReviewEnabled: Boolean = false

    @field:SerializedName("reward_and_refferal_campaign")
    var rewardAndRefferalCampaign: RewardAndRefferalCampaign?= null

    /** The rewards-and-profile-linked notice's image, in English and in Malay. */
    @field:SerializedName("rr_profile_linked_popup_image_en")
    var rrProfileLinkedPopupImageEn: String? = ""

    @field:SerializedName("rr_profile_linked_popup_image_bm")
    var rrProfileLinkedPopupImageBm: String? = ""

    /** The referral share: its text (English, Malay), its link and query parameter (with the sharer's number), and icons. */
    @field:SerializedName("rr_default_share_text_en")
    var rrDefaultShareTextEn: String? = ""

    @field:SerializedName("rr_default_share_text_bm")
    var rrDefaultShareTextBm: String? = ""

    @field:SerializedName("rr_default_referral_url")
    var rrDefaultReferralURL: String? = ""

    @field:SerializedName("rr_default_query_string_enable")
    var rrDefaultQueryStringEnable: Boolean = false

    @field:SerializedName("rr_default_query_string_param")
    var rrDefaultQueryStringParam: String? = ""

    /**
     * The share icons are non-null String fields, unlike the share texts and referral link above,
     * which are declared String? with "" as the starting value.
     */
    @field:SerializedName("rr_4g_share_icon_en")
    var rr4gShareIconEn: String = ""

    @field:SerializedName("rr_4g_share_icon_bm")
    var rr4gShareIconBm: String = ""

    @field:SerializedName("rr_5g_share_icon_en")
    var rr5gShareIconEn: String = ""

    @field:SerializedName("rr_5g_share_icon_bm")
    var rr5gShareIconBm: String = ""

    @field:SerializedName("digital_promotion_popup")
    var digitalPromotionPopup: DigitalPromotionPopup?= null

    /**
     * The reminder interval in days is text, empty when absent, and must be converted before any
     * date arithmetic.
     */
    @field:SerializedName("timeIntervalInDaysForNextReminderOfPushEnablement")
    var timeIntervalInDaysForNextReminderOfPushEnablement: String = ""

    /**
     * The JSON key itself begins with "is"; the annotation, not the property name
     * isIsCleverTapEnabled, decides the mapping, and the default is true.
     */
    @field:SerializedName("isCleverTapEnabled")
    var isIsCleverTapEnabled: Boolean = true

    @field:SerializedName("network_outage_url")
    var networkOutageUrl: String = ""

    /** Whether the payment methods show the payment notice (the YES credit popup). */
    @field:SerializedName("payment_notice_enabled")
    var paymentNoticeEnabled: Boolean = false

    /**
     * The login notice has one switch and four texts with the suffixes en, bm, bn and ch; any text
     * whose key is missing stays empty.
     */
    @field:SerializedName("login_field_notice_enabled")
    var loginFieldNoticeEnabled: Boolean = false

    @field:SerializedName("login_field_notice_en")
    var loginFieldNoticeEn: String = ""

    @field:SerializedName("login_field_notice_bm")
    var loginFieldNoticeBm: String = ""

    @field:SerializedName("login_field_notice_bn")
    var loginFieldNoticeBn: String = ""

    @field:SerializedName("login_field_notice_ch")
    var loginFieldNoticeCh: String = ""

    @field:SerializedName("mydigital_id_feature")
    var myDigitalIdFeature: MyDigitalIdFeature?= null

    /**
     * The rounding note follows the same pattern: a switch that defaults to false, plus the four
     * suffixed texts further down.
     */
    @field:SerializedName("rounding_adjustments_note_enabled")
    var roundingAdjustmentsNoteEnabled: Boolean = false

    /**
     * The links default to "", so an isEmpty check covers both a missing key and an empty value
     * from the server.
     */
    @field:SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String = ""

    @field:SerializedName("terms_and_condition_url")
    var termsAndConditionUrl: String = ""

    @field:SerializedName("faq_url")
    var faqUrl: String = ""

    @field:SerializedName("store_locator_url")
    var storeLocatorUrl: String = ""

    @field:SerializedName("data_privacy_policy_url")
    var dataPrivacyPolicyUrl: String = ""

    @field:SerializedName("rounding_adjustments_note_en")
    var roundingAdjustmentsNoteEn: String = ""

    @field:SerializedName("rounding_adjustments_note_bm")
    var roundingAdjustmentsNoteBm: String = ""

    @field:SerializedName("rounding_adjustments_note_bn")
    var roundingAdjustmentsNoteBn: String = ""

    @field:SerializedName("rounding_adjustments_note_ch")
    var roundingAdjustmentsNoteCh: String = ""

    /**
     * The length bounds are Longs that default to 10 and 15; for example, a 12-digit value lies
     * within that range when the server sends neither key.
     */
    @field:SerializedName("yes_number_min_length")
    var yesNumberMinLength: Long = 10

    @field:SerializedName("yes_number_max_length")
    var yesNumberMaxLength: Long = 15

    @field:SerializedName("digital_product_features")
    var digitalProductFeatures: DigitalProductFeatures? = null

    @field:SerializedName("call_settings_feature")
    var callSettingsFeature: CallSettingsFeature?= null

    @field:SerializedName("redeem_voucher_config")
    var redeemVoucherConfig: RedeemVoucherConfig?= null

    @field:SerializedName("price_discount_feature")
    var priceDiscountFeature: PriceDiscountFeature?= null

    @field:SerializedName("esim_feature")
    var esimFeature: EsimFeature? = null

    @field:SerializedName("network_speed_test")
    var networkSpeedTest: NetworkSpeedTest? = null

    /**
     * The coachmark switch defaults to false, while the coachmark settings object below stays null
     * when absent; each has to be checked separately.
     */
    @field:SerializedName("features_ui_coachmarks_enabled")
    var isFeaturesUiCoachmarksEnabled: Boolean = false

    @field:SerializedName("coachmarks_feature")
    var coachmarksFeature: CoachmarksFeature? = null

    @field:SerializedName("plan_upgrade_and_conversion_feature")
    var planUpgradeAndConversionFeature: PlanUpgradeAndConversionFeature? = null

    @field:SerializedName("individual_feature_update")
    var individualFeatureUpdate: IndividualFeatureUpdate? = null

    /**
     * The staleness period in days is a Long that stays 0 when the key is absent.
     */
    @field:SerializedName("inapp_update_staleness_days")
    var inappUpdateStalenessDays: Long = 0

    @field:SerializedName("yos_features")
    var yosFeatures: YosFeatures? = null


    @field:SerializedName("google_address_api_config")
    var googleAddressApiConfig: GoogleAddressApiConfig? = null

    @field:SerializedName("rewards_voucher")
    var rewardsVoucher: RewardsVoucher? = null

    /** The live agent chat's texts, queue messages and feedback form. */
    @field:SerializedName("livechat_config")
    var livechatConfig: LivechatConfig = LivechatConfig()

    @field:SerializedName("ilmu_chat_app_feature")
    var ilmuChatAppFeature: IlmuChatAppFeature? = null

    @field:SerializedName("ewallet_feature")
    var ewalletFeature: EwalletFeature? = null

    @field:SerializedName("forgot_yes_number_feature")
    var forgotYesNumberFeature: ForgotYesNumberFeature? = null

    @field:SerializedName("special_plan_feature")
    var specialPlanFeature: SpecialPlanFeature? = null

    /**
     * Both credit class lists are null when their key is absent, which differs from an empty list
     * sent by the server.
     */
    @field:SerializedName("non_eligible_credit_class_for_postpaid_features")
    var nonEligibleCreditClassForPostpaidFeatures: List<String>? = null

    @field:SerializedName("non_eligible_credit_class_for_auto_billing")
    var nonEligibleCreditClassForAutoBilling: List<String>? = null

    @field:SerializedName("sim_replacement_feature")
    var simReplacementFeature: SimReplacementFeature? = null

    @field:SerializedName("lfh_plan_upgrade")
    var lfhPlanUpgrade: LfhPlanUpgrade? = null

    /** The Prihatin plan campaign (the new-user menu's card and its popup). */
    @field:SerializedName("prihatin_feature")
    var prihatinFeature: PrihatinFeature? = null

    @field:SerializedName("network_test_drive_feature")
    var networkTestDriveFeature: NetworkTestDriveFeature? = null

    /** The chat bot's feedback form: each question's id and the key that says what it asks. */
    @field:SerializedName("chatbot_feedbackform")
    var chatbotFeedbackform: List<Feedbackform>? = null

    /** The rewards walkthrough's pages (RewardsWalkThroughActivity), in English and in Malay. */
    @field:SerializedName("rr_walkthrough_en")
    var rrWalkthroughEn: List<RrRewardsInfo>? = null

    /**
     * Each walkthrough list stays null when its key is absent, so a reader picking the list for
     * the current language must check that one, because the server may send only one of them.
     */
    @field:SerializedName("rr_walkthrough_bm")
    var rrWalkthroughBm: List<RrRewardsInfo>? = null
}
