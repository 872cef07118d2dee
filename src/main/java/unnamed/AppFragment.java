/*
 * Declares a final, memberless subclass of androidx.fragment.app.y.
 */
package unnamed;

public final class AppFragment extends androidx.fragment.app.y {
}
