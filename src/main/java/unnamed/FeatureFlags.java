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
}
