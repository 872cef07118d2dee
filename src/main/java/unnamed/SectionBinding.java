package unnamed;

/**
 * A nested layout's binding, held by RowViewBinding (kinds 3 and 4). Nothing in the build reads its
 * views yet; the screens that build it add their constructor and fields here.
 */
public final class SectionBinding {
}
