package unnamed;

import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.PlanUpgradeAndConversionFeature;

/**
 * Features switched on and off by the server status.
 */
public final class FeatureFlags {
    /** Whether pages must check for an installed, enabled Chrome before opening in a custom tab. */
    public static boolean shouldCheckChrome() {
        return "true".equalsIgnoreCase(AppConfig.serverStatus.getAndroidChromeBrowserCheck());
    }

    /**
     * Whether a delivery address is checked by the address look-up before the order goes on. The
     * server status has no switch for it, so it is always on.
     */
    public static boolean isAddressValidationEnabled() {
        return true;
    }

    /** Whether typed addresses get place suggestions: off, as Google's Places host can't be pointed at this machine. */
    public static boolean isPlacesEnabled() {
        return false;
    }

    /** Whether a delivery address is one typed line (the place suggestions' form) rather than line, city, state and postcode. */
    public static boolean isSingleLineAddress() {
        return isPlacesEnabled();
    }

    /** Whether the payment options show their feature note (the credit limit increase's banner). The server status has no switch for it: off. */
    public static boolean isBannerEnabled() {
        return false;
    }

    /** Whether the ILMU chat app feature is on. */
    public static boolean isIlmuEnabled() {
        return AppConfig.serverStatus.getIlmuChatAppFeature() != null && AppConfig.serverStatus.getIlmuChatAppFeature().getEnabled();
    }

    /** Whether the price discount feature is on: enabled and meant for this app version (2.0.533). */
    public static boolean isPriceDiscountFeatureEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.PriceDiscountFeature feature = AppConfig.serverStatus.getPriceDiscountFeature();
        return feature != null && feature.getEnabled()
                && forThisVersion(feature.getMinVersionAndroid());
    }

    /** Whether a feature is meant for this app version (2.0.533): its minimum Android version is not above it. */
    public static boolean forThisVersion(String minVersionAndroid) {
        return minVersionAndroid == null || minVersionAndroid.isEmpty()
                || new org.apache.maven.artifact.versioning.ComparableVersion("2.0.533").compareTo(new org.apache.maven.artifact.versioning.ComparableVersion(minVersionAndroid)) >= 0;
    }

    /** Whether the network test drive is offered: the feature is enabled and meant for this version. */
    public static boolean isNetworkTestDriveEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.NetworkTestDriveFeature feature = AppConfig.serverStatus.getNetworkTestDriveFeature();
        return feature != null && feature.getNtdEnabled() && forThisVersion(feature.getNtdMinVersionAndroid());
    }

    /** Whether supplementary lines are offered: the feature is enabled and meant for this version. */
    public static boolean isSupplementaryPlanEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.SupplementaryPlan feature = AppConfig.serverStatus.getSupplementaryPlan();
        return feature != null && feature.getEnabled() && forThisVersion(feature.getMinVersionAndroid());
    }

    /** Whether verifying the number with MyDigital ID is offered. */
    public static boolean isDigitalIdVerificationEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.MyDigitalIdFeature feature = AppConfig.serverStatus.getMyDigitalIdFeature();
        return feature != null && feature.getEnabled() && forThisVersion(feature.getMinVersionAndroid());
    }

    /** Whether the reward and referral campaign is on. */
    public static boolean isRewardAndReferralEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RewardAndRefferalCampaign campaign = AppConfig.serverStatus.getRewardAndRefferalCampaign();
        return campaign != null && campaign.getRrEnabled();
    }

    /** Whether roaming can be managed for a line: roaming activation is on for this version and the number is real. */
    public static boolean isYesRoamEligibity(String accountType, boolean dummyMsisdn) {
        return AppConfig.serverStatus.isRoamingActivation()
                && forThisVersion(AppConfig.serverStatus.getRoamingMinVersionToEnableAndroid()) && !dummyMsisdn;
    }

    /** Whether the payment methods show the payment notice (the server status's payment_notice_enabled). */
    public static boolean isPaymentNoticeEnabled() {
        return AppConfig.serverStatus.getPaymentNoticeEnabled();
    }

    /** Whether e-wallet payment is offered: enabled and meant for this version. */
    public static boolean isEwalletEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EwalletFeature feature = AppConfig.serverStatus.getEwalletFeature();
        return feature != null && feature.getEwalletEnabled() && forThisVersion(feature.getEwalletMinVersionAndroid());
    }

    /** Whether plan upgrade and conversion is on. */
    public static boolean isUpgradePlanEnabled() {
        return AppConfig.serverStatus.getPlanUpgradeAndConversionFeature() != null && AppConfig.serverStatus.getPlanUpgradeAndConversionFeature().getEnabled();
    }

    /** Whether call forwarding settings are on. */
    public static boolean isCallSettingsEnabled() {
        return AppConfig.serverStatus.getCallSettingsFeature() != null && AppConfig.serverStatus.getCallSettingsFeature().getCallForwardingEnabled();
    }

    /** Whether the chatbot is on for the account type (PREPAID, POSTPAID). */
    public static boolean isAccountTypeEnabled(String accountType) {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YmChatBotFeature feature = AppConfig.serverStatus.getYmchatbotFeature();
        return feature != null && feature.getEnabled() && feature.getEligiblePlanType() != null && feature.getEligiblePlanType().contains(accountType);
    }

    /** Whether the AI bot is on for the account type. */
    public static boolean isAiBotEnabled(String accountType) {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.AibotFeature feature = AppConfig.serverStatus.getAiBotFeature();
        return feature != null && feature.getEnabled() && feature.getEligiblePlanType() != null && feature.getEligiblePlanType().contains(accountType);
    }

    /** Whether e-invoicing (the TIN number screen) is on. */
    public static boolean isTinEnabled() {
        return AppConfig.serverStatus.getEinvoiceFeature() != null && AppConfig.serverStatus.getEinvoiceFeature().getEnabled();
    }

    /** Whether a postpaid bill can be set to be paid automatically by card: the server names the credit classes it is not for. */
    public static boolean isAutoBillingFeatureEnabled() {
        return AppConfig.serverStatus.getNonEligibleCreditClassForAutoBilling() != null;
    }

    /** Whether rewards can be spent on payments: the reward and referral campaign is on. */
    public static boolean isRewardsFlowEnabled() {
        return isRewardAndReferralEnabled();
    }

    /** Whether the server's status names this credit class as one that postpaid features (paying its bill for it) are not for. */
    public static boolean isExcludedCreditClass(String creditClass) {
        java.util.List<String> list = AppConfig.serverStatus.getNonEligibleCreditClassForPostpaidFeatures();
        return list != null && creditClass != null && list.contains(creditClass);
    }

    /** A price to two decimals ("37.458" shows as "37.46"); one that is no number stays as it is. */
    public static String formatPrice(String amount) {
        try {
            return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /** Whether a device plan of this bundle type skips the ID verification and credit check (server status). */
    public static boolean isDevicePlanType(String planBundleType) {
        PlanUpgradeAndConversionFeature feature = AppConfig.serverStatus != null ? AppConfig.serverStatus.getPlanUpgradeAndConversionFeature() : null;
        return feature != null && feature.getPlanBundleTypeToSkipIdVerifyAndCtos() != null
                && feature.getPlanBundleTypeToSkipIdVerifyAndCtos().contains(planBundleType);
    }
}
