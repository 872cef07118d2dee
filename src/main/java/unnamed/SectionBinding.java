package unnamed;

/**
 * A nested layout's binding, held by RowViewBinding (kind 3). Nothing in the build reads its
 * views yet; the screens that build it add their constructor and fields here.
 */
public final class SectionBinding {
}
