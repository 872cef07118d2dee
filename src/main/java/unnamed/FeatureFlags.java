package unnamed;

/**
 * Features switched on and off by the server status.
 */
public final class FeatureFlags {
    /** Whether pages must check for an installed, enabled Chrome before opening in a custom tab. */
    public static boolean shouldCheckChrome() {
        return "true".equalsIgnoreCase(AppConfig.serverStatus.getAndroidChromeBrowserCheck());
    }

    /** Whether the ILMU chat app feature is on. */
    public static boolean isIlmuEnabled() {
        return AppConfig.serverStatus.getIlmuChatAppFeature() != null && AppConfig.serverStatus.getIlmuChatAppFeature().getEnabled();
    }

    /** Whether the price discount feature is on: enabled and meant for this app version (2.0.533). */
    public static boolean isPriceDiscountFeatureEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.PriceDiscountFeature feature = AppConfig.serverStatus.getPriceDiscountFeature();
        return feature != null && feature.getEnabled()
                && new org.apache.maven.artifact.versioning.ComparableVersion("2.0.533").compareTo(new org.apache.maven.artifact.versioning.ComparableVersion(feature.getMinVersionAndroid())) >= 0;
    }

    /** Whether a feature is meant for this app version (2.0.533): its minimum Android version is not above it. */
    private static boolean forThisVersion(String minVersionAndroid) {
        return minVersionAndroid == null || minVersionAndroid.isEmpty()
                || new org.apache.maven.artifact.versioning.ComparableVersion("2.0.533").compareTo(new org.apache.maven.artifact.versioning.ComparableVersion(minVersionAndroid)) >= 0;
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

    /** Whether call forwarding settings are offered. */
    public static boolean isCallForwardEnabled() {
        my.yes.myyes4g.webservices.response.ytlservice.serverstatus.CallSettingsFeature feature = AppConfig.serverStatus.getCallSettingsFeature();
        return feature != null && feature.getCallForwardingEnabled() && forThisVersion(feature.getCallForwardingMinVersionAndroid());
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
}
