package unnamed;

/**
 * MnpSwitchToYesActivity's screen binding (RowViewBinding's kind 1 keeps one as firstItem). Its members come with the screens that build it; the callers in the build only keep it.
 */
public final class ActivityBinding {
}
