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
}
