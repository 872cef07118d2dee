package unnamed;

/**
 * A nested section's binding (RowViewBinding's kind 5 keeps one as thirdItem). Its members come with the screens that build it; the callers in the build only keep it.
 */
public final class NestedBinding {
}
