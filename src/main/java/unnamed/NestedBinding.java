package unnamed;

/**
 * A nested layout's binding, held by RowViewBinding (its thirdItem). Nothing in the build reads its views yet; the screens
 * that build it add their constructor and fields here.
 */
public final class NestedBinding {
}
