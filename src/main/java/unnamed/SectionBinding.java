package unnamed;

/**
 * RewardsCashOutActivity's form section binding (RowViewBinding's kinds 3 and 4 keep one). Its members come with the screens that build it; the callers in the build only keep it.
 */
public final class SectionBinding {
}
