/*
 * Describes a payment-page request body as a flat set of nullable String properties. Each property
 * is bound by @SerializedName to an upper-case JSON key, so Gson reads and writes the annotated
 * key, not the Kotlin name. Every value travels as text, including amounts and yes/no flags, and
 * nothing here parses, checks or defaults it; all properties start as null. A caller sets only the
 * fields its flow needs, and Gson by default leaves null properties out of its output. Renaming a
 * property leaves the wire format alone, but editing an annotation string changes the key sent.
 */
package my.yes.myyes4g.model

import com.google.gson.annotations.SerializedName

class DynamicPaymentPageRequest {

    /**
     * MSISDN is the key that goes over the wire; msisdn is only the Kotlin name.
     */
    @SerializedName("MSISDN")
    var msisdn:String?=null

    @SerializedName("ACCT_TYPE")
    var accountType:String?=null

    @SerializedName("ACCOUNT_STATUS")
    var accountStatus:String?=null

    /**
     * This flag is kept as a String, so whatever text the caller sets is sent unchanged, with no
     * Boolean conversion.
     */
    @SerializedName("IS_SAVE_MY_CARD")
    var isSaveMyCard:String?=null

    @SerializedName("EWALLET_TYPE")
    var ewalletType:String?=null

    /**
     * Amount fields are Strings, so formatting, decimals and currency are up to the caller, and no
     * arithmetic happens here.
     */
    @SerializedName("TOTAL_AMOUNT")
    var totalAmount:String?=null

    @SerializedName("PACKAGE_NAME")
    var packageName:String?=null

    @SerializedName("PLAN_NAME")
    var planName:String?=null

    @SerializedName("SST")
    var sst:String?=null

    @SerializedName("PRE_BOOKING")
    var preBooking:String?=null

    @SerializedName("SERVICE_TYPE")
    var serviceType:String?=null

    @SerializedName("ANY_AMOUNT")
    var anyAmount:String?=null

    @SerializedName("AMOUNT")
    var amount:String?=null

    @SerializedName("ADDON_TYPE")
    var addonType:String?=null

    @SerializedName("ADDON_NAME")
    var addOnName:String?=null

    @SerializedName("RECHARGE_PACKAGE_NAME")
    var rechargePackageName:String?=null

    @SerializedName("SOURCE")
    var source:String?=null

    @SerializedName("AUTO_RELOAD_ENABLED")
    var autoReloadEnabled:String?=null

    /**
     * The day is text too, with no range check on what a caller puts in.
     */
    @SerializedName("AUTO_RELOAD_DAY")
    var autoReloadDay:String?=null

    @SerializedName("SECURITY_TYPE")
    var securityType:String?=null

    @SerializedName("SECURITY_ID")
    var securityId:String?=null

    /**
     * Request and session identifiers are plain text supplied by the caller; this class generates
     * neither.
     */
    @SerializedName("REQUEST_ID")
    var requestID:String?=null

    @SerializedName("SESSION_ID")
    var sessionID:String?=null

    @SerializedName("GA_CID")
    var gacid:String?=null

    /**
     * Card details have two key groups, CARD_* here and CC_* below, held in separate properties,
     * so setting one group leaves the other null.
     */
    @SerializedName("CARD_NUMBER")
    var cardNumber:String?=null

    @SerializedName("CARD_EXPIRY_MONTH")
    var cardExpiryMonth:String?=null

    @SerializedName("CARD_EXPIRY_YEAR")
    var cardExpiryYear:String?=null

    @SerializedName("CARD_CVV")
    var cardCVV:String?=null

    @SerializedName("NAME_ON_CARD")
    var nameOnCard:String?=null

    @SerializedName("CARD_TYPE")
    var cardType:String?=null

    @SerializedName("CC_ISSUING_COUNTRY")
    var creditCardIssuingCountry:String?=null

    @SerializedName("IPP_TYPE")
    var ippType:String?=null

    @SerializedName("IPP_ADMIN_FEE")
    var ippAdminFee:String?=null

    @SerializedName("IPAY88_INSTALLMENT_PLAN_ID")
    var ipay88InstallmentPlanID:String?=null

    @SerializedName("CC_NUMBER")
    var creditCardNumber:String?=null

    @SerializedName("CC_EXPIRY_MONTH")
    var creditCardExpiryMonth:String?=null

    @SerializedName("CC_EXPIRY_YEAR")
    var creditCardExpiryYear:String?=null

    @SerializedName("CC_CVV_NUMBER")
    var creditCardCVVNumber:String?=null

    @SerializedName("CC_HOLDER_NAME")
    var creditCardHolderName:String?=null

    @SerializedName("CC_CARD_TYPE")
    var creditCardType:String?=null

    @SerializedName("STMT_AMOUNT")
    var stmtAmount:String?=null

    @SerializedName("AUTO_RENEWAL_ENABLED")
    var autoRenewalEnabled:String?=null

    @SerializedName("BANK_CODE")
    var bankCode:String?=null

    @SerializedName("CHANNEL_ID")
    var channelId:String?=null

    @SerializedName("SIM_REPLACEMENT_ORDER_ID")
    var simReplacementOrderId:String?=null

    @SerializedName("PROCESS_NAME")
    var processName:String?=null

    @SerializedName("RELOAD_NAME")
    var reloadName:String?=null

    @SerializedName("BILLPAYMENT_TYPE")
    var billPaymentType:String?=null

    /**
     * The property name differs from its key: selectedYesID is sent as YES_ID, while loggedYesID
     * below goes out as LOGGED_YES_ID.
     */
    @SerializedName("YES_ID")
    var selectedYesID:String?=null

    @SerializedName("LOGGED_YES_ID")
    var loggedYesID:String?=null

    @SerializedName("BANK_NAME")
    var bankName:String?=null

    @SerializedName("WALLET_NAME")
    var walletName:String?=null

    @SerializedName("AUTO_BILLING_ENABLED")
    var autoBillingEnabled:String?=null

    @SerializedName("PLAN_CONVERT_ORDER_ID")
    var planConvertOrderID:String?=null

    @SerializedName("OUTSTANDING_AMOUNT")
    var outStandingAmount:String?=null

    @SerializedName("PRODUCT_BUNDLE_ID")
    var productBundleId:String?=null

    @SerializedName("IS_AUTO_SUBSCRIBE")
    var isAutoSubscribe:String?=null

    @SerializedName("OFFER_CODE")
    var offerCode:String?=null

    @SerializedName("MESSAGE")
    var message:String?=null

    @SerializedName("PAYMENT_METHOD")
    var paymentMethod:String?=null

    @SerializedName("BILLING_ACCT_NUMBER")
    var billingAccountNumber:String?=null

    /**
     * currentAppLanguage is sent under the plain key LANGUAGE.
     */
    @SerializedName("LANGUAGE")
    var currentAppLanguage:String?=null


    @SerializedName("YOS_ORDER_ID")
    var yosOrderId:String?=null

    /**
     * Despite the is- prefix, this is a nullable String, not a Boolean, so callers set its text
     * form.
     */
    @SerializedName("PAY_OUTSTANDING_AMOUNT")
    var isPayOutstandingAmount:String?=null

    /** A gift's fields (the gift add-on payment screen): the campaigns it counts for, who gets it, who sends it. */
    @SerializedName("DATA_RAYA_CAMPAIGN_APPLICABLE")
    var dataRayaCampaignApplicable:String?=null

    @SerializedName("GIFT_CAMPAIGN_APPLICABLE")
    var giftCampaignApplicable:String?=null

    @SerializedName("RECEIVER_FULL_NAME")
    var receiverFullName:String?=null

    @SerializedName("SENDER_NAME")
    var senderName:String?=null
}
